/*
 * Fetches ORA route data in the background and hands parsed results to the data callback on the UI
 * thread. Each sync encodes the request, posts it through a cached thread pool and waits for the
 * reply, then decodes it with Wire. Success, parse errors and network errors each end in a
 * UI-thread callback that is skipped once mStop is set. Stale replies are dropped by comparing log
 * ids, and request state is logged and tracked. The executor is shut down by stopSync and rebuilt
 * by startSync, so a new sync after a stop needs startSync first.
 */
package com.didi.map.global.sctx.server

import android.os.SystemClock
import com.didi.common.map.util.DLog
import com.didi.common.map.util.NetUtils
import com.didi.map.global.model.omega.GlobalOmegaTracker
import com.didi.map.global.sctx.case_parser.SctxCaseParser
import com.didi.map.global.sctx.event_reveal.Result
import com.didi.map.global.sctx.model.RuntimeErrorCollect
import com.didi.map.global.sctx.model.SctxOraDataScenes
import com.didi.map.global.sctx.model.getAbstract
import com.didi.map.global.task.engine.TaskPoolType
import com.didi.map.google.config.Config
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq
import com.didi.map.utils.ApolloUtils
import com.didi.map.utils.HttpNetUtils
import com.didi.sdk.apm.SystemUtils
import com.squareup.wire.Wire
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

class SctxOraDataProviderReqOpti(
    searchOptions: ISctxDataProvider.DataSearchOptions,
    runtimeErrorCollect: RuntimeErrorCollect?,
    sctxCaseParser: SctxCaseParser?
) : BaseSctxDataProvider(searchOptions, runtimeErrorCollect, sctxCaseParser) {

    /**
     * Replaced in startSync when a prior stopSync has shut it down, because a shut-down pool
     * rejects every new submit.
     */
    private var executor: ExecutorService
    /**
     * Cleared by pauseSync and set by resumeSync; read only by syncState.
     */
    private var isForeground = true
    /**
     * Copied once from the search options at construction.
     */
    private var switchAtBackground = false
    private val logInterval = ApolloUtils.getOraOptiLogInterval()
    /**
     * Highest log id delivered so far; a reply is delivered only if its id is above this.
     */
    private var lastLogId = 0L
    /**
     * Seconds of elapsedRealtime at the last thread-pool tracking event.
     */
    private var lastTrackTime = 0L

    companion object {
        private val logTag = SctxOraDataProviderReqOpti::class.java.simpleName
        /**
         * Timeout for the Future.get in postRequest; going past it throws, and the request ends in
         * onNetError.
         */
        private const val oraTimeoutSeconds = 10L
    }

    init {
        executor = Executors.newCachedThreadPool()
        switchAtBackground = searchOptions.switchAtBackground
        SystemUtils.log(3, logTag, "ora_req_opti|enable:true|logInterval:$logInterval", null,
                "com.didi.map.global.sctx.server.SctxOraDataProviderReqOpti", 51)
        SystemUtils.log(3, "SctxDataProviderFactory", "OraDataProvider-MultiThread", null,
                "com.didi.map.global.sctx.server.SctxOraDataProviderReqOpti", 52)
    }

    override fun doSyncInBackground(reqData: PassengerOrderRouteReq?) {
        // When this switch is on and the provider is stopped, no request is sent and no callback
        // is made.
        if (ApolloUtils.disableOraBgV2() && mStop) {
            SystemUtils.log(3, "bg_ora", "disable background ora request", null,
                    "com.didi.map.global.sctx.server.SctxOraDataProviderReqOpti", 57)
            return
        }
        // Captured before the request so the log can compare state at send time with the state
        // read again when the reply arrives.
        val reqState = syncState
        val result: Result<ByteArray> = try {
            // Falls back to the options' request body; if both are null the method returns with no
            // callback at all.
            val data = (reqData ?: dataSearchOptions?.requestBody)?.toByteArray()
                    ?: return
            Result.Success(postRequest(data))
        } catch (e: Throwable) {
            // Non-Exception throwables are wrapped with the same message so Result.Error always
            // holds an Exception.
            Result.Error(e as? Exception ?: Exception(e.message))
        }
        when (result) {
            is Result.Success -> {
                // Parse failures go to the callback but are not passed to trackRequest.
                when (val parsed = parseResponse(result.data)) {
                    is Result.Success -> {
                        trackRequest(reqState, syncState, null, false)
                        onResponse(parsed.data)
                    }
                    is Result.Error -> onParseError(parsed.exception)
                }
            }
            is Result.Error -> onNetError(reqState, result.exception)
        }
    }

    private fun onResponse(res: MapPassengeOrderRouteRes?) {
        if (res == null) {
            SystemUtils.log(3, logTag, "ora is null", null,
                    "com.didi.map.global.sctx.server.SctxOraDataProviderReqOpti", 90)
            return
        }
        try {
            // Only deliver responses newer than the last one delivered
            if (checkNewerLogId(res.logId ?: -1L)) {
                postToUiThread {
                    // Checked again on the UI thread, since stopSync may run between posting and
                    // running the block.
                    if (mStop) {
                        return@postToUiThread
                    }
                    reportThreadPool()
                    mDataCallback?.onSuccess(res)
                }
            }
        } catch (e: Exception) {
            SystemUtils.log(3, logTag, "ORA SHOULD NOT BE HERE|${e.message}", null,
                    "com.didi.map.global.sctx.server.SctxOraDataProviderReqOpti", 105)
        }
    }

    private fun onParseError(e: Throwable) {
        val msg = e.message
        DLog.d(logTag, "onOraResponse parse err:%s", msg)
        postToUiThread {
            if (mStop) {
                return@postToUiThread
            }
            // A null or empty message is replaced with a fixed text, so onError always gets a
            // non-empty string.
            mDataCallback?.onError(if (!msg.isNullOrEmpty()) msg else "unknown msg contact RD(@ParseException)")
        }
    }

    private fun onNetError(reqState: String, e: Throwable?) {
        e?.printStackTrace()
        val msg = e?.message
        // Rejections come from submitting to a shut-down executor; they still reach onError but
        // are not logged or tracked.
        if (e !is RejectedExecutionException) {
            trackRequest(
                    reqState,
                    syncState,
                    if (!msg.isNullOrEmpty()) msg else "unknown msg contact RD(@NetException)",
                    true
            )
        }
        DLog.d(logTag, "onOraResponse err:%s", msg)
        postToUiThread {
            if (mStop) {
                return@postToUiThread
            }
            mDataCallback?.onError(if (!msg.isNullOrEmpty()) msg else "unknown msg contact RD(@NetException)")
        }
    }

    private fun postToUiThread(block: () -> Unit) {
        mUIThreadHandler.post { block() }
    }

    private fun parseResponse(data: ByteArray): Result<MapPassengeOrderRouteRes?> {
        return try {
            Result.Success(Wire().parseFrom(data, MapPassengeOrderRouteRes::class.java))
        } catch (e: Throwable) {
            Result.Error(e as? Exception ?: Exception(e.message))
        }
    }

    /**
     * Blocks the calling thread until the pooled POST returns or the timeout passes; a null body
     * becomes a NullPointerException, which doSyncInBackground turns into a network error.
     */
    private fun postRequest(data: ByteArray): ByteArray {
        // The debug switch sends to the debug URL through HttpNetUtils, otherwise to the options'
        // url through NetUtils.
        return ((if (Config.DEBUG_ORA) {
            executor.submit(Callable {
                HttpNetUtils.Instance().doPost(Config.DEBUG_ORA_URL, data)
            })
        } else {
            executor.submit(Callable { NetUtils.doPost(dataSearchOptions.url, data) })
        }).get(oraTimeoutSeconds, TimeUnit.SECONDS)
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.ByteArray")) as ByteArray
    }

    private fun trackRequest(reqState: String, resState: String, errorMsg: String?, showError: Boolean) {
        val options = this.dataSearchOptions ?: return
        val orderStage = options.orderStage
        val oraDataScene = options.oraDataScene
        // Nothing is logged or tracked unless both the stage and the scene are set.
        if (orderStage != null && oraDataScene != null) {
            SystemUtils.log(3, logTag, "ora_http->"
                    + "req:" + reqState
                    + "|res:" + resState
                    + "|error:" + errorMsg
                    + "|orderStage:" + getAbstract(orderStage)
                    + "|scene:" + getAbstract(oraDataScene)
                    + "|switchAtBackground:" + switchAtBackground
                    + "|stop:" + this.mStop,
                    null, "com.didi.map.global.sctx.server.SctxOraDataProviderReqOpti", 179
            )
            // Only network errors pass true, so only they produce a tracking event.
            if (showError) {
                val params: MutableMap<String, Any> = HashMap()
                val commonParamMap = options.commonParamMap
                if (commonParamMap != null) {
                    // Common parameters go in first, so the fixed keys below overwrite any entry
                    // of the same name.
                    params.putAll(commonParamMap)
                }
                params["req_state"] = reqState
                params["res_state"] = resState
                if (!errorMsg.isNullOrEmpty()) {
                    params["res_error_msg"] = errorMsg
                }
                params["ora_stage"] = orderStage.key
                params["ora_scene_type"] = oraDataScene.key
                params["switch_at_background"] = switchAtBackground
                GlobalOmegaTracker.trackEvent("tech_map_global_sctx_request", params)
            }
        }
    }

    /**
     * Synchronized because the task pool type is PARALLEL, so replies may arrive on several
     * threads, and the compare-then-set must not interleave.
     */
    @Synchronized
    private fun checkNewerLogId(logId: Long): Boolean {
        if (logId <= lastLogId) {
            return false
        }
        lastLogId = logId
        return true
    }

    private fun reportThreadPool() {
        // A missing task engine gives -1, which skips both the log and the tracking event.
        val cnt = mTaskEngine?.getMultiThreadCount() ?: -1
        if (cnt < 0) {
            return
        }
        val params: MutableMap<String, Any> = HashMap()
        params["active_task_count"] = cnt
        SystemUtils.log(3, logTag, "thread pool:|$params", null,
                "com.didi.map.global.sctx.server.SctxOraDataProviderReqOpti", 227)
        if (logInterval > 0) {
            // Whole seconds since boot. Example: with logInterval 60, an event at 100 s is
            // tracked, one at 150 s is skipped, and one at 161 s is tracked again.
            val now = SystemClock.elapsedRealtime() / 1000L
            if (now - lastTrackTime > logInterval) {
                lastTrackTime = now
                GlobalOmegaTracker.trackEvent("tech_map_ora_req_opti_state", params)
            }
        }
    }

    override fun startSync() {
        super.startSync()
        if (executor.isShutdown) {
            executor = Executors.newCachedThreadPool()
        }
    }

    override fun stopSync() {
        super.stopSync()
        // Running requests may still finish, but new submits are rejected until startSync rebuilds
        // the pool.
        executor.shutdown()
    }

    override fun pauseSync() {
        super.pauseSync()
        isForeground = false
    }

    override fun resumeSync() {
        super.resumeSync()
        isForeground = true
    }

    override fun getTaskPoolType(): TaskPoolType {
        return TaskPoolType.PARALLEL
    }

    private val syncState: String
        get() {
            val options = dataSearchOptions
            if (options != null) {
                val oraDataScene = options.oraDataScene
                // These scenes always report background, whatever the pause or stop state.
                if (oraDataScene === SctxOraDataScenes.FW || oraDataScene === SctxOraDataScenes.LOCK_SCREEN) {
                    return "background"
                }
            }
            // In the foreground it reports foreground unless switchAtBackground is set. While
            // paused it reports foreground unless mStop is set. Example: paused and not stopped
            // gives "foreground".
            return if (if (isForeground) !switchAtBackground else !mStop) "foreground" else "background"
        }
}
