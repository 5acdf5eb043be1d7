/*
 * Turns one network result into tracing spans. track parses the optional JSON trace info and hands
 * the WatchData to the watcher service. It then shortens the path and emits one request span of
 * type "1", followed by one span of type "2" for each error entry. Every step shares and mutates
 * the same WatchData, so the watcher sees the full path. Each error span sees the key_* attributes
 * that its own entry wrote into the shared map.
 */
package com.didiglobal.teemo.track

import com.didi.sdk.apm.SystemUtils
import com.didiglobal.lambo.trace.net.NetworkInfo as LamboNetworkInfo
import com.didiglobal.lambotrace.trace.LamboSpan
import com.didiglobal.lambotrace.trace.LamboTraceProvider
import com.didiglobal.teemo.model.LamboInfo
import com.didiglobal.teemo.model.NetTrackData
import com.didiglobal.teemo.model.WatchData
import com.didiglobal.teemo.util.TeemoDebugger
import com.google.gson.Gson

object TrackManager {
    fun track(
        httpCode: Int,
        lamboInfo: String?,
        bffPath: String?,
        traceID: String?,
        errNo: String?,
        errMsg: String?,
        response: String?,
        extraAttrsMap: MutableMap<String, Any>,
        errorAttrsList: MutableList<NetTrackData>
    ) {
        val watchData =
            WatchData(
                httpCode,
                null,
                bffPath,
                traceID,
                errNo,
                errMsg,
                response,
                extraAttrsMap
            )
        // A null or blank string skips parsing. Malformed JSON is swallowed and leaves lamboInfo
        // null, so the spans fall back to the standalone builder.
        if (!lamboInfo.isNullOrEmpty()){
            var lamboData: LamboInfo? = null
            try {
                val gson = Gson()
                lamboData = gson.fromJson(lamboInfo, LamboInfo::class.java)
            }catch (e: Exception){

            }
            watchData.lamboInfo = lamboData
        }
        // The watcher runs before dealPath, so it receives the unshortened bffPath.
        TeemoWatcherService.getInstance().watcher(watchData)

        if(!watchData.bffPath.isNullOrEmpty()){
            watchData.bffPath = dealPath(watchData.bffPath!!)
        }
        trackRequest(watchData)
        trackCheckError(watchData, errorAttrsList)
    }

    // 只保留路径中最后一个"."以及最后一个"/"之后的部分
    private fun dealPath(bffPath: String): String {
        // For example, "api/v1.user" gives "user". For "a/b.c/d", the first step gives "c/d", and
        // the last "/" of the whole path then gives "d".
        var tmpPath = bffPath
        if (bffPath.contains(".")) {
            val index = bffPath.lastIndexOf(".")
            tmpPath = bffPath.substring(index + 1)
        }
        if (tmpPath.contains("/")) {
            val index = bffPath.lastIndexOf("/")
            tmpPath = bffPath.substring(index + 1)
        }
        return tmpPath
    }

    // 网络埋点收敛
    private fun trackRequest(watchData: WatchData) {
        trackLambo("1", watchData)
    }

    // 检查error
    private fun trackCheckError(
        watchData: WatchData,
        mutableList: MutableList<NetTrackData>
    ) {
        // Each entry overwrites the same three keys in the caller's map before its span is built.
        // After the loop, the map still holds the last entry's values. An empty list emits no
        // error span.
        mutableList.forEach {
            watchData.extraAttrsMap["key_name"] = it.name
            watchData.extraAttrsMap["key_path"] = it.keyPath
            watchData.extraAttrsMap["key_value"] = it.keyValue
            trackLambo("2", watchData)
        }
    }

    private fun trackLambo(type: String, watchData: WatchData) {
        val networkInfo = LamboNetworkInfo(
            watchData.errNo, watchData.errMsg, watchData.bffPath, watchData.httpCode.toString(),
            watchData.traceID, type, watchData.extraAttrsMap
        )
        var spanBuilder: LamboSpan.Builder? = null
        var span: LamboSpan? = null
        // The tracer path is taken only when traceName is non-empty and spanId is empty. An
        // unknown trace name leaves spanBuilder null through the safe calls.
        if (watchData.lamboInfo != null && !watchData.lamboInfo!!.traceName.isNullOrEmpty()) {
            val traceName = watchData.lamboInfo!!.traceName
            val tracer = LamboTraceProvider.getInstance().findTraceByTraceName(traceName!!)
            if (watchData.lamboInfo?.spanId.isNullOrEmpty()) {
                spanBuilder = tracer?.createSpanBuilder()
                if (watchData.bffPath != null) {
                    spanBuilder?.setSpanName(watchData.bffPath!!)
                }
                spanBuilder?.setLogType("net")
                spanBuilder?.setNetworkInfo(networkInfo)
                if (watchData.businessAttrsMap.isNotEmpty()) {
                    spanBuilder?.setSpanBusinessAttr(watchData.businessAttrsMap)
                }
                span = spanBuilder?.build()
            }
        }
        // This branch is reached when there is no trace info, no traceName, no tracer, or a spanId
        // is set. Here the network info goes in through the constructor instead of setNetworkInfo.
        if (spanBuilder == null) {
            spanBuilder = LamboSpan.Builder(networkInfo)
            if (watchData.bffPath != null) {
                spanBuilder.setSpanName(watchData.bffPath!!)
            }
            spanBuilder.setLogType("net")
            if (watchData.businessAttrsMap.isNotEmpty()) {
                spanBuilder.setSpanBusinessAttr(watchData.businessAttrsMap)
            }
            span = spanBuilder.build()
        }
        // Logging happens only in debuggable builds, with a tag chosen by type. Any type other
        // than "1" or "2" logs nothing.
        span?.setSpanDataCallback {
            if (TeemoDebugger.isDebuggable()) {
                if (type == "1") {
                    SystemUtils.log(3, "Teemo trackRequest:", it.toString(), null,
                        "com.didiglobal.teemo.track.TrackManager", 133)
                } else if (type == "2") {
                    SystemUtils.log(3, "Teemo trackError:", it.toString(), null,
                        "com.didiglobal.teemo.track.TrackManager", 135)
                }
            }
        }
        span?.end()
    }
}
