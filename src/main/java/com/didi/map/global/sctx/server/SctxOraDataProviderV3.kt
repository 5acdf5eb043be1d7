/*
 * Polls an order-route service over HTTP and, when push is allowed or forced, also listens on a
 * message-center channel for the same payload. Both paths parse the bytes with Wire into
 * MapPassengeOrderRouteRes and pass the result to onOraReceived. That method filters stale
 * responses against lastOrderRoute and posts accepted ones to mDataCallback on the UI handler.
 * HTTP calls run on a cached thread pool and wait at most 10 seconds each. The start, stop, pause
 * and resume overrides register or release push, send a stop request with needDrvTraj false, and
 * shut down or recreate the pool.
 */
package com.didi.map.global.sctx.server

import android.util.Log
import com.didi.common.map.model.LatLng
import com.didi.common.map.util.DLog
import com.didi.common.map.util.NetUtils
import com.didi.map.global.model.omega.GlobalOmegaTracker
import com.didi.map.global.sctx.case_parser.SctxCaseParser
import com.didi.map.global.sctx.event_reveal.Result
import com.didi.map.global.sctx.model.RuntimeErrorCollect
import com.didi.map.global.sctx.model.SctxOraDataScenes
import com.didi.map.global.sctx.model.getAbstract
import com.didi.map.google.config.Config
import com.didi.map.google.util.GoogleSyncTripLogUtil
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq
import com.didi.map.utils.ApolloUtils
import com.didi.map.utils.HttpNetUtils
import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.messagecenter.M
import com.didi.sdk.messagecenter.MessageCenter
import com.squareup.wire.Wire
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

/**
 * ORA的通道，就只可能来自HTTP和PUSH。
 */
class SctxOraDataProviderV3(
    searchOptions: ISctxDataProvider.DataSearchOptions, runtimeErrorCollect: RuntimeErrorCollect?,
    sctxCaseParser: SctxCaseParser?
) : BaseSctxDataProvider(searchOptions, runtimeErrorCollect, sctxCaseParser) {

    companion object {
        private val tag = SctxOraDataProviderV3::class.java.simpleName
        private val fallbackCause = 10L
    }

    /**
     * Last accepted response and the baseline for filterOra. It stays null until a response with a
     * positive routeId arrives, and only filterOra assigns it.
     */
    private var lastOrderRoute: MapPassengeOrderRouteRes? = null
    /**
     * A var because stopSync can shut the pool down and startSync then replaces it with a new one.
     */
    private var executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * False between pauseSync and resumeSync; resolveSceneType reads it to label requests for
     * tracking.
     */
    private var foreground = true
    /**
     * The SupervisorJob keeps one failed launch from cancelling the others; runImmediately and
     * sendStopRequest use this scope so their blocking HTTP waits stay off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 当前是否允许后台请求ora
     */
    private var switchAtBackground: Boolean

    /**
     * 是否允许push ora，用于启停同步时是否注册push并发送停止请求的参考
     */
    private val enablePush: Boolean
    /**
     * Read from remote config; when either this or enablePush is true, the lifecycle overrides
     * register push and send stop requests.
     */
    private val forceRegisterPush: Boolean

    /**
     * These flags are read once from searchOptions at construction and are not reassigned anywhere
     * in this class.
     */
    init {
        switchAtBackground = searchOptions.switchAtBackground
        enablePush = searchOptions.pushAllowConditions()
        forceRegisterPush = ApolloUtils.forceRegisterPush()
        SystemUtils.log(
            Log.DEBUG, "SctxDataProviderFactory",
            "OraDataProvider-Push enablePush:$enablePush forceRegisterPush:$forceRegisterPush",
            null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3",
            63
        )
    }

    /**
     * Runs on the calling thread and can block up to 10 seconds in sendRequest. When req is null,
     * the request comes from dataSearchOptions. Network failures go to handleNetError, parse
     * failures go to handleParseError with source 0, and parsed data goes to onOraReceived.
     */
    override fun doSyncInBackground(req: PassengerOrderRouteReq?) {
        // With the config switch on and mStop already true, nothing is sent, tracked or reported
        // to the callback.
        if (ApolloUtils.disableOraBgV2() && mStop) {
            SystemUtils.log(
                Log.DEBUG, "bg_ora", "disable background ora request",
                null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3", 68
            )
            return
        }
        // Captured before the call so trackRequest can compare it with the scene resolved after
        // the response, showing whether the scene changed while the request was in flight.
        val reqState: String = resolveSceneType()
        val result: Result<ByteArray> = try {
            // If the builder is missing or build yields null, the method returns silently with no
            // callback and no tracking.
            val request: PassengerOrderRouteReq = req
                // 开启推送且未停止时才上报轨迹
                ?: dataSearchOptions?.requestBuilder?.needDrvTraj(enablePush && !mStop)?.build()
                ?: return
            val requestBytes = request.toByteArray() ?: return
            // 发送请求，获得HTTP返回
            val responseBytes = sendRequest(requestBytes) ?: return
            Result.Success(responseBytes)
        } catch (e: Throwable) {
            // The message is the simple class name plus the message. A timeout with no message
            // gives "TimeoutException:null". A rejected submission keeps its own type.
            Result.Error(if (e is RejectedExecutionException) e else Exception(e.javaClass.simpleName + ":" + e.message))
        }
        when (result) {
            is Result.Success -> {
                // A body that is not a valid MapPassengeOrderRouteRes becomes an error reported as
                // coming from HTTP (source 0).
                when (val response = parseOraResponse(result.data)) {
                    is Result.Success -> {
                        // error is false, so trackRequest only logs and does not send an analytics
                        // event for a success.
                        trackRequest(reqState, resolveSceneType(), null, false)
                        // 请求成功，处理Ora数据
                        onOraReceived(response.data)
                    }

                    is Result.Error -> handleParseError(0, response.exception)
                }
            }

            is Result.Error -> handleNetError(reqState, result.exception)
        }
    }

    /**
     * Reached from HTTP work threads and from the push handler; synchronizing serializes
     * filterOra's read and update of lastOrderRoute, so two responses cannot both pass against the
     * same baseline.
     */
    @Synchronized
    private fun onOraReceived(res: MapPassengeOrderRouteRes?) {
        if (res == null) {
            SystemUtils.log(
                Log.WARN, tag, "ora is null",
                null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3", 98
            )
            return
        }
        val oraLogEnable = ApolloUtils.enableOraPushLog()
        if (oraLogEnable) {
            // Missing coordinates log as 0.0, and missing timestamps log as -1.
            DLog.d(
                tag, "receive ora|cause:${res.cause ?: 0}|dri_loc:${
                    GoogleSyncTripLogUtil.getLatLngLogInfo(
                        LatLng(
                            res.driverPoint?.lat?.toDouble() ?: 0.0,
                            res.driverPoint?.lng?.toDouble() ?: 0.0
                        )
                    )
                }|timestamp:${
                    res.driverPoint?.timestamp ?: -1L
                }|gpsTimestamp:${
                    res.driverPoint?.gpsTimestamp ?: -1L
                }|routeId:${
                    res.routeId ?: 0L
                }"
            )
        }
        SystemUtils.log(
            Log.DEBUG, tag,
            "receive ora|cause:${res.cause ?: 0}|routeId:${res.routeId}",
            null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3", 108
        )
        // Any exception from the filters is only logged. The response is dropped and the callback
        // is not told.
        try {
            val filteredOra = filterOra(res)
            if (filteredOra != null) {
                SystemUtils.log(
                    Log.DEBUG, tag,
                    "filter ora|cause:${(filteredOra.cause ?: 0)}|route_id:${filteredOra.routeId ?: -1L}|loc_timestamp:${filteredOra.driverPoint?.timestamp}",
                    null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3", 113
                )
                // mStop is checked again when the block runs on the UI thread, so a response
                // accepted just before stopSync is not delivered after it.
                postToUi {
                    if (mStop) return@postToUi
                    mDataCallback?.onSuccess(filteredOra)
                }
            } else {
                SystemUtils.log(
                    Log.DEBUG, tag,
                    "drop ora|cause:${(res.cause ?: 0)}|route_id:${res.routeId ?: -1L}|loc_timestamp:${res.driverPoint?.timestamp}",
                    null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3", 124
                )
            }
        } catch (e: Exception) {
            SystemUtils.log(
                Log.DEBUG, tag,
                "ORA SHOULD NOT BE HERE|${e.message}",
                null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3", 130
            )
        }
    }

    /**
     * Rules: with no baseline, only a response with a positive routeId is accepted. After that, a
     * positive routeId is judged by logId, and anything else by driver timestamp. Example:
     * baseline routeId 5 and logId 100. A new response with routeId 7 and logId 101 passes. A
     * response with routeId 0 and no baseline is dropped.
     */
    @Throws(Exception::class)
    private fun filterOra(res: MapPassengeOrderRouteRes): MapPassengeOrderRouteRes? {
        if (lastOrderRoute == null && (res.routeId ?: 0L) > 0L) { // 首个有效ora，直接下发
            lastOrderRoute = res
            return res
        }
        if (lastOrderRoute == null) { // 没有缓存
            return null
        }
        val ret = when {
            (res.routeId ?: 0L) > 0L -> filterByLogId(res)
            else -> filterByTimestamp(res)
        }
        // An accepted result becomes the new baseline. On the timestamp path that is the merged
        // copy, so the next comparison uses the newer driver point.
        if (ret != null) {
            lastOrderRoute = ret
        }
        return ret
    }

    @Throws(Exception::class)
    private fun filterByLogId(res: MapPassengeOrderRouteRes): MapPassengeOrderRouteRes? {
        return lastOrderRoute?.let {
            if ((res.logId ?: 0L) > (it.logId ?: 0L)) {
                res
            } else {
                null
            }
        }
    }

    @Throws(Exception::class)
    private fun filterByTimestamp(res: MapPassengeOrderRouteRes): MapPassengeOrderRouteRes? {
        // Defensive re-read of the baseline; filterOra only calls this when it is non-null.
        val veryLastOrder = lastOrderRoute ?: return null
        val currentTimestamp = res.driverPoint?.timestamp ?: 0L
        val lastTimestamp = veryLastOrder.driverPoint?.timestamp ?: 0L
        // Example: baseline driver timestamp 1000 and incoming 1005. The baseline's route fields
        // are kept, and only driverPoint and cause are taken from the incoming response, with a
        // null cause stored as 0. An incoming timestamp of 1000 or less returns null.
        if (currentTimestamp > lastTimestamp) {
            val newBuilder = copyToBuilder(veryLastOrder)
            newBuilder.driverPoint(res.driverPoint)
            newBuilder.cause(res.cause ?: 0)
            return newBuilder.build()
        }
        return null
    }

    /**
     * from is 0 for HTTP and 1 for push and only affects the log text. The callback receives the
     * exception message, or a fixed text when the message is null or empty.
     */
    private fun handleParseError(from: Int, e: Throwable) {
        val msg = e.message
        DLog.d(
            tag,
            "ora parse err:$msg|from:${
                when (from) {
                    0 -> "http"
                    1 -> "push"
                    else -> "unknown"
                }
            }",
            null
        )
        postToUi {
            if (mStop) return@postToUi
            mDataCallback?.onError(if (msg.isNullOrEmpty()) "unknown msg contact RD(@ParseException)" else msg)
        }
    }

    /**
     * Every callback delivery goes through mUIThreadHandler, so mDataCallback is only invoked on
     * that handler's thread.
     */
    private fun postToUi(block: () -> Unit) {
        mUIThreadHandler.post { block() }
    }

    /**
     * 解析ora返回字节数组
     *
     * @param bs ora返回的字节数组
     */
    private fun parseOraResponse(bs: ByteArray): Result<MapPassengeOrderRouteRes> {
        return try {
            // Non-Exception throwables are wrapped in an Exception with the same message so the
            // error result always carries an Exception.
            Result.Success(Wire().parseFrom(bs, MapPassengeOrderRouteRes::class.java))
        } catch (e: Throwable) {
            if (e is Exception) Result.Error(e) else Result.Error(Exception(e.message))
        }
    }

    /**
     * Shared by HTTP failures, including timeouts and casts of a null body.
     */
    private fun handleNetError(reqState: String, e: Throwable?) {
        e?.printStackTrace()
        val errMsg: String? = e?.message
        // A rejection means the pool was already shut down, for example after stopSync. It is not
        // tracked but is still reported to the callback unless mStop is set.
        if (e !is RejectedExecutionException) {
            trackRequest(
                reqState, resolveSceneType(), if (errMsg.isNullOrEmpty())
                    "unknown msg contact RD(@NetException)" else errMsg, true
            )
        }
        DLog.d(tag, "onOraResponse err:%s", errMsg)
        postToUi {
            if (mStop) return@postToUi
            mDataCallback?.onError(if (errMsg.isNullOrEmpty()) "unknown msg contact RD(@NetException)" else errMsg)
        }
    }

    /**
     * 发送请求，返回字节数组
     *
     * @param bs 请求体字节数组
     */
    private fun sendRequest(bs: ByteArray): ByteArray? {
        // Config.DEBUG_ORA switches to the debug URL. Either way, the caller waits 10 seconds;
        // Future.get then throws TimeoutException without cancelling the task, and submitting to a
        // shut-down pool throws RejectedExecutionException.
        return if (Config.DEBUG_ORA) {
            executor.submit(Callable<Any?> {
                HttpNetUtils.Instance().doPost(Config.DEBUG_ORA_URL, bs)
            }).get(10, TimeUnit.SECONDS)
        } else {
            executor.submit(Callable<Any?> {
                NetUtils.doPost(dataSearchOptions.url, bs)
            }).get(10, TimeUnit.SECONDS)
        } as ByteArray
    }

    /**
     * 埋点请求请求状态
     *
     * @param reqState 请求状态，用于埋点
     * @param resState 响应状态，用于埋点
     * @param errMsg 错误信息，用于埋点
     * @param error 是否上报错误数据，用于埋点
     */
    private fun trackRequest(reqState: String, resState: String, errMsg: String?, error: Boolean) {
        // Without options, orderStage or oraDataScene, nothing is logged or tracked.
        val options = dataSearchOptions ?: return
        val orderStage = options.orderStage ?: return
        val oraDataScene: SctxOraDataScenes = options.oraDataScene ?: return
        SystemUtils.log(
            Log.DEBUG, tag,
            "ora_http->req:$reqState|res:$resState|error:${errMsg}|orderStage:${orderStage.getAbstract()}|scene:${oraDataScene.getAbstract()}|switchAtBackground:$switchAtBackground|stop:$mStop",
            null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3", 253
        )
        // Successes stop after the debug log; only errors produce the analytics event below.
        if (!error) {
            return
        }
        // Common parameters go in first, so the request-specific keys below overwrite any entries
        // with the same name.
        val parameters: MutableMap<String, Any?> = HashMap()
        val commonParamMap: Map<String, Any?>? = options.commonParamMap
        if (commonParamMap != null) {
            parameters.putAll(commonParamMap)
        }
        parameters["req_state"] = reqState
        parameters["res_state"] = resState
        if (!errMsg.isNullOrEmpty()) {
            parameters["res_error_msg"] = errMsg
        }
        parameters["ora_stage"] = orderStage.getKey()
        parameters["ora_scene_type"] = oraDataScene.getKey()
        parameters["switch_at_background"] = this.switchAtBackground
        GlobalOmegaTracker.trackEvent("tech_map_global_sctx_request", parameters)
    }

    /**
     * Replaces a pool shut down by an earlier stopSync so later requests are not rejected.
     */
    override fun startSync() {
        super.startSync()
        if (executor.isShutdown) {
            executor = Executors.newCachedThreadPool()
        }
        if (forceRegisterPush || enablePush) {
            registerPush()
        }
    }

    override fun stopSync() {
        super.stopSync()
        if (forceRegisterPush || enablePush) {
            unregisterPush()
            // The server is told to stop pushing, and needDrvTraj is false so trajectory upload
            // stops. The outcome is only logged; the pool is shut after the request.
            sendStopRequest(true)
        } else {
            // shutdown lets already submitted calls finish but rejects new ones. Later
            // doSyncInBackground calls then fail with RejectedExecutionException until startSync
            // recreates the pool.
            executor.shutdown()
        }
    }

    /**
     * Unlike stopSync, the pool is kept; the stop request only tells the server to stop pushing
     * and uploading the trajectory.
     */
    override fun pauseSync() {
        super.pauseSync()
        foreground = false
        if (forceRegisterPush || enablePush) {
            unregisterPush()
            sendStopRequest()
        }
    }

    override fun resumeSync() {
        super.resumeSync()
        if (forceRegisterPush || enablePush) {
            registerPush()
        }
        // Set after push is registered again, so resolveSceneType reports "background" until this
        // point.
        foreground = true
    }

    /**
     * Example: an FW or LOCK_SCREEN scene always gives "background". In the foreground,
     * switchAtBackground false gives "foreground" and true gives "background". When paused, it
     * gives "foreground" while mStop is false and "background" once stopped.
     */
    private fun resolveSceneType(): String {
        // FW、LOCK_SCREEN 场景统一标记为 background
        val options = dataSearchOptions
        if (options != null) {
            val oraDataScene = options.oraDataScene
            if (oraDataScene == SctxOraDataScenes.FW ||
                oraDataScene == SctxOraDataScenes.LOCK_SCREEN
            ) {
                return "background"
            }
        }
        // 前台时取决于是否允许后台切换，否则取决于是否已停止
        return if (if (foreground) !switchAtBackground else !mStop) {
            "foreground"
        } else {
            "background"
        }
    }

    /**
     * Copies the cached response field by field so filterByTimestamp can swap driverPoint and
     * cause without touching lastOrderRoute. Several list fields are placed in new lists via
     * copyList.
     */
    private fun copyToBuilder(res: MapPassengeOrderRouteRes): MapPassengeOrderRouteRes.Builder {
        val builder: MapPassengeOrderRouteRes.Builder = MapPassengeOrderRouteRes.Builder()
        builder.ret = res.ret
        builder.msg = res.msg
        builder.routeId = res.routeId
        builder.driverPoint = res.driverPoint
        builder.eta = res.eta
        builder.etaStr = res.etaStr
        builder.distance = res.distance
        builder.direction = res.direction
        builder.routeEngineResPack = res.routeEngineResPack
        builder.trajPoints = res.trajPoints
        builder.logId = res.logId
        builder.routePoints = res.routePoints
        builder.traffic = copyList(res.traffic)
        builder.traffic = res.traffic
        builder.reachTerminal = res.reachTerminal
        builder.naviMsgs = copyList(res.naviMsgs)
        builder.routeEngineType = res.routeEngineType
        builder.debugMsg = res.debugMsg
        builder.odPoints = copyList(res.odPoints)
        builder.routeDbId = res.routeDbId
        builder.sctxVersion = res.sctxVersion
        builder.guidePointCopywriting = res.guidePointCopywriting
        builder.rf = res.rf
        builder.drvLocTimestamp = res.drvLocTimestamp
        builder.trafficEvent = res.trafficEvent
        builder.roadName = copyList(res.roadName)
        builder.drvGeoIndex = res.drvGeoIndex
        builder.drvGeoDistanceM = res.drvGeoDistanceM
        builder.trafficVersion = res.trafficVersion
        builder.inheritFailedTips = res.inheritFailedTips
        builder.chooseSrcPoiMsg = res.chooseSrcPoiMsg
        builder.gpBubbleFromType = res.gpBubbleFromType
        builder.curDstRouteGeoIndex = res.curDstRouteGeoIndex
        builder.secRouteInfo = res.secRouteInfo
        builder.driverBluetoothOpen = res.driverBluetoothOpen
        builder.cause = res.cause
        builder.drvStatus = res.drvStatus
        builder.RouteString = res.RouteString
        builder.interpretations = copyList(res.interpretations)
        builder.trafficLightSite = res.trafficLightSite
        return builder
    }

    /**
     * Null stays null; otherwise, a new ArrayList with the same element references is returned as
     * a shallow copy.
     */
    private fun <T> copyList(list: List<T>?): List<T>? {
        if (list == null) {
            return null
        }
        val newL: MutableList<T> = ArrayList()
        newL.addAll(list)
        return newL
    }


    /**
     * 注册push监听
     */
    private fun registerPush() {
        SystemUtils.log(
            Log.DEBUG, tag, "register ora push",
            null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3", 397
        )
        // The handler parses the raw bytes the same way as the HTTP path. Null or empty payloads
        // are ignored silently, and parse errors are reported with source 1.
        MessageCenter.bind(M.OrderRouteResMsg::class.java).subscribe(M.OrderRouteResMsg::class.java)
            .handler { message ->
                // push数据解析和处理与http一致
                val bs = (message as? M.OrderRouteResMsg)?.raw
                if (bs?.isNotEmpty() == true) {
                    when (val response = parseOraResponse(bs)) {
                        is Result.Success -> {
                            onOraReceived(response.data)
                        }

                        is Result.Error -> handleParseError(1, response.exception)
                    }
                }
            }
    }

    /**
     *  解除push注册
     */
    private fun unregisterPush() {
        SystemUtils.log(
            Log.DEBUG, tag, "unregister ora push",
            null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3", 415
        )
        // Releases the binding made for M.OrderRouteResMsg in registerPush, so no further push
        // payloads reach onOraReceived.
        MessageCenter.release(M.OrderRouteResMsg::class.java)
    }

    /**
     * 发送结束推送指令
     */
    private fun sendStopRequest(shutPool: Boolean = false) {
        scope.launch {
            try {
                val result: Result<ByteArray> = try {
                    val req = dataSearchOptions?.requestBuilder
                        // 退出后，停止上传轨迹数据
                        ?.needDrvTraj(false)
                        ?.build() ?: return@launch
                    val requestBytes = req.toByteArray() ?: return@launch
                    SystemUtils.log(
                        Log.DEBUG, tag,
                        "ora-http request data|needDrvTraj = ${req.needDrvTraj}|start = {start:${System.currentTimeMillis()}}",
                        null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3\$stopOraServerPush\$1", 427
                    )
                    val responseBytes = sendRequest(requestBytes) ?: return@launch
                    Result.Success(responseBytes)
                } catch (e: Throwable) {
                    // Every failure, including rejection by a shut-down pool, is flattened to a
                    // generic Exception used only for the log line.
                    Result.Error(Exception(e.javaClass.simpleName + ":" + e.message))
                }
                SystemUtils.log(
                    Log.DEBUG, tag, "stop ora push ${if (result is Result.Success) "success" else "Fail"}",
                    null, "com.didi.map.global.sctx.server.SctxOraDataProviderV3\$stopOraServerPush\$1", 433
                )
            } finally {
                // a stop shuts the pool only once its stop request has gone out
                if (shutPool && mStop) executor.shutdown()
            }
        }
    }

    /**
     * The req argument is not used. doSyncInBackground gets null and builds its own request from
     * dataSearchOptions on an IO coroutine.
     */
    override fun runImmediately(req: PassengerOrderRouteReq?) {
        // 在IO协程中发起请求
        scope.launch {
            doSyncInBackground(null)
        }
    }

    override fun oraReturnIntervalRandom(): Boolean {
        return true
    }
}
