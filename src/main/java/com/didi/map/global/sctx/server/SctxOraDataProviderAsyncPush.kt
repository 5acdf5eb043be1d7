/*
 * Fetches passenger order-route (ORA) protobuf responses in two ways: blocking HTTP posts run on a
 * cached thread pool, and, when push is allowed or forced, messages delivered through
 * MessageCenter. Both paths parse bytes with Wire and meet in the synchronized handleOraRes, which
 * drops out-of-order responses by comparing them with the last accepted one and hands the rest to
 * mDataCallback on the UI thread. The lifecycle overrides drive push: start and resume register
 * the handler, while pause and stop release it and send a request that asks the server to stop
 * pushing. A stop shuts the pool only after that request has run. Network and parse failures reach
 * the callback as error strings on the UI thread, and network failures are also tracked as events.
 */
package com.didi.map.global.sctx.server

import com.didi.common.map.model.LatLng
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
import com.didi.map.google.util.GoogleSyncTripLogUtil
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq
import com.didi.map.utils.ApolloUtils
import com.didi.map.utils.HttpNetUtils
import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.messagecenter.M
import com.didi.sdk.messagecenter.MessageCenter
import com.squareup.wire.Wire

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SctxOraDataProviderAsyncPush(
    searchOptions: ISctxDataProvider.DataSearchOptions, runtimeErrorCollect: RuntimeErrorCollect?,
    sctxCaseParser: SctxCaseParser?
) :
    BaseSctxDataProvider(searchOptions, runtimeErrorCollect, sctxCaseParser) {
    /**
     * A var so that startSync can replace a pool that an earlier stop has shut down; every HTTP
     * post, including the stop-push request, runs on it.
     */
    private var executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * SupervisorJob keeps one failed request coroutine from cancelling the others launched here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO) // 协程作用域

    /**
     * Cleared by pauseSync and set again by resumeSync; read only by foregroundState.
     */
    private var isForeground = true

    /**
     * Set once from the search options in init and reported in logs and tracking.
     */
    private var switchAtBackground = false

    //推送准入开关以及apollo强制注册推送开关
    private val enablePush: Boolean
    /**
     * Either flag alone enables registering and releasing the push handler in the lifecycle
     * methods.
     */
    private val forceRegisterPush: Boolean

    //上次收到ora响应
    private var lastRes: MapPassengeOrderRouteRes? = null

    /**
     * Always answers true for this provider.
     */
    override fun oraReturnIntervalRandom(): Boolean {
        return true
    }

    override fun startSync() {
        super.startSync()
        // A previous stopSync may have shut the pool, and submitting to a shut pool throws
        // RejectedExecutionException.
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
            // Passing true lets the stop-push coroutine shut the pool once its request has
            // finished, so the request is not rejected.
            stopOraServerPush(true)
        } else {
            // Without push there is no stop request to send, so the pool is shut at once.
            executor.shutdown()
        }
    }

    override fun pauseSync() {
        super.pauseSync()
        isForeground = false

        //切后台时取消推送
        if (forceRegisterPush || enablePush) {
            unregisterPush()
            // The pool is kept here because resume and later requests still need it.
            stopOraServerPush()
        }
    }

    override fun resumeSync() {
        super.resumeSync()
        if (forceRegisterPush || enablePush) {
            registerPush()
        }
        // The flag is set after registering, so foregroundState keeps reading the paused state
        // until the handler is back.
        isForeground = true
    }

    override fun doSyncInBackground(req: PassengerOrderRouteReq?) {
        // Once stopped, this remote switch turns off further background polling.
        if (ApolloUtils.disableOraBgV2() && mStop) {
            SystemUtils.log(3, "bg_ora", "disable background ora request", null, "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush", 69)
            return
        }
        SystemUtils.log(3, TAG, "send ora http request", null, "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush", 72)
        //获取前后台状态
        val state = foregroundState()
        val netResponse: Result<ByteArray>
        netResponse = try {
            // A null req means the request is built from the search options. The driver-trajectory
            // flag is true only while push is allowed and sync has not stopped, and
            // forceRegisterPush does not affect it.
            val reqToUse: PassengerOrderRouteReq? = req ?: dataSearchOptions?.requestBuilder?.needDrvTraj(enablePush && !mStop)?.build()
            val data = reqToUse?.toByteArray() ?: return
            // postBytes blocks this thread for up to TIMEOUT_SECONDS, and a timeout, a failed post
            // or a null body (which fails the cast) all land in the catch below.
            val reqBytes = postBytes(data) ?: return
            Result.Success(reqBytes)
        } catch (e: Throwable) {
            // RejectedExecutionException keeps its type so handleNetError can skip tracking it.
            // Any other throwable becomes a plain Exception whose message starts with its class
            // name, for example "TimeoutException:null".
            Result.Error(if (e is RejectedExecutionException) e else Exception("${e::class.java.simpleName}:${e.message}"))
        }
        when (netResponse) {
            is Result.Success -> {
                val oraRes = parseOra(netResponse.data)
                when (oraRes) {
                    is Result.Success ->{
                        // needTrack is false, so a successful response is only logged and not sent
                        // as an event.
                        trackRequest(state, foregroundState(), null, false)
                        handleOraRes(oraRes.data)
                    }
                    is Result.Error -> handleParseError(0, oraRes.exception)
                }

            }

            is Result.Error -> handleNetError(state, netResponse.exception)
        }
    }

    //处理接口返回的数据
    @Synchronized
    private fun handleOraRes(res: MapPassengeOrderRouteRes?) {
        // A parsed message can be null only when a caller passes null; it is logged and ignored.
        if (res == null) {
            SystemUtils.log(
                5,
                TAG,
                "ora is null",
                null,
                "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush",
                100
            )
            return
        }

        if (ApolloUtils.enableOraPushLog()) {
            // Missing coordinates are logged as 0.0 and are only used for this debug line.
            val driLatlng = LatLng(res.driverPoint?.lat?.toDouble() ?: 0.0, res.driverPoint?.lng?.toDouble() ?: 0.0)
            DLog.d(
                TAG,
                "receive ora|cause:${res.cause ?: 0}|dri_loc:${
                    GoogleSyncTripLogUtil.getLatLngLogInfo(
                        driLatlng
                    )
                }|timestamp:${res.driverPoint?.timestamp ?: -1}|gpsTimestamp:${res.driverPoint?.gpsTimestamp ?: -1}|routeId:${res.routeId ?: 0}"
            )
        }
        SystemUtils.log(
            3,
            TAG,
            "receive ora|cause:${res.cause ?: 0}|routeId:${res.routeId}",
            null,
            "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush",
            110
        )

        try {

            // filterRes reads and updates lastRes, and this method is synchronized because the
            // HTTP coroutine and the push handler both call it.
            val oraValidRes = filterRes(res)  //过滤ora乱序

            if (oraValidRes != null) {
                SystemUtils.log(
                    3,
                    TAG,
                    "filter ora|cause:${oraValidRes.cause ?: 0}|route_id:${
                        oraValidRes.routeId
                            ?: -1
                    }|loc_timestamp:${oraValidRes.driverPoint?.timestamp}",
                    null,
                    "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush",
                    115
                )
                postToMain {
                    // Checked on the UI thread at run time, because sync may have stopped between
                    // posting and running.
                    if (mStop) return@postToMain
                    mDataCallback?.onSuccess(oraValidRes)
                }
            } else {
                SystemUtils.log(
                    3,
                    TAG,
                    "drop ora|cause:${res.cause ?: 0}|route_id:${
                        res.routeId ?: -1
                    }|loc_timestamp:${res.driverPoint?.timestamp}",
                    null,
                    "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush",
                    126
                )
            }
        } catch (e: Exception) {
            // Any exception from filtering or posting is logged and the response is dropped
            // without an error callback.
            SystemUtils.log(
                3,
                TAG,
                "ORA SHOULD NOT BE HERE|${e.message}",
                null,
                "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush",
                132
            )
        }
    }


    /**
     * 过滤ora数据：带routeId的按logId过滤，否则按位置时间戳过滤
     * @param res
     * @return 通过过滤的ora
     */
    private fun filterRes(res: MapPassengeOrderRouteRes): MapPassengeOrderRouteRes? {
        // The first response with a positive routeId becomes the baseline and is accepted without
        // comparison.
        if (lastRes == null && (res.routeId ?: 0) > 0) { //保存首个带合法routeId的ora
            lastRes = res
            return res
        }

        // Until that baseline exists, every response without a positive routeId is dropped.
        if (lastRes == null) {
            return null
        }

        val filterRes = if ((res.routeId ?: 0) > 0) {
            filterByLogId(res)
        } else {
            filterByTimestamp(res) //按照定位时间戳过滤松耦合导航数据
        }
        if (filterRes != null) {
            // Only accepted responses move the baseline, so a dropped one never changes what later
            // responses are compared with.
            lastRes = filterRes
        }
        return filterRes
    }

    /**
     * 按照逻辑ID过滤ora
     * @param res
     * @return
     */
    private fun filterByLogId(res: MapPassengeOrderRouteRes): MapPassengeOrderRouteRes? {
        val lastInfo = lastRes ?: return null
        // Strictly increasing, with null read as 0: if the last logId is 5, a new 5 is dropped and
        // a 6 passes.
        return if ((res.logId ?: 0) > (lastInfo.logId ?: 0)) {
            return res
        } else {
            null
        }
    }

    /**
     * 按照定位时间戳过滤ora
     * @param res 当前ora
     * @return
     */
    private fun filterByTimestamp(res: MapPassengeOrderRouteRes): MapPassengeOrderRouteRes? {
        val lastInfo = lastRes ?: return null
        // Also strictly increasing, with null read as 0: if the last timestamp is 1000, a new 1200
        // passes and 900 or 1000 is dropped.
        if ((res.driverPoint?.timestamp
                ?: 0) > (lastInfo.driverPoint?.timestamp ?: 0)
        ) {
            // The accepted result keeps the route, logId and other fields of the last response and
            // takes only the new driver point and cause, with a null cause stored as 0.
            val newRes = toBuilder(lastInfo).driverPoint(res.driverPoint).cause(res.cause ?: 0).build()
            return newRes
        }
        return null
    }

    private fun handleParseError(from: Int, e: Throwable) {
        val errMsg = e.message
        // 0 is passed by the HTTP path and 1 by the push handler; the prefix only appears in the
        // debug log.
        val fromPrefix = when (from) {
            0 -> "http"
            1 -> "push"
            else -> "unknown"
        }
        DLog.d(TAG, "ora parse err:$errMsg|from:${fromPrefix}", null)
        postToMain {
            if (mStop) return@postToMain
            mDataCallback?.onError(
                if (!errMsg.isNullOrEmpty()) errMsg else "unknown msg contact RD(@ParseException)"
            )
        }
    }

    private fun postToMain(block: () -> Unit) {
        // Runs the block later on the handler's thread, so callbacks never run inside the request
        // or push thread.
        mUIThreadHandler.post(block)
    }

    private fun parseOra(bytes: ByteArray): Result<MapPassengeOrderRouteRes> {
        return try {
            // Any throwable from Wire becomes Result.Error. A non-Exception throwable such as an
            // Error is rewrapped as an Exception that keeps only its message.
            val res = Wire().parseFrom(bytes, MapPassengeOrderRouteRes::class.java)
            Result.Success(res)
        } catch (e: Throwable) {
            if (e is Exception) {
                Result.Error(e)
            } else {
                Result.Error(Exception(e.message))
            }
        }
    }

    private fun handleNetError(state: String, e: Throwable?) {
        val errMsg = e?.message
        // A null throwable still reaches the callback with the fallback message.
        e?.printStackTrace()
        // tech_map_global_sctx_request请求事件，当前仅埋点网络请求异常的错误
        if (e !is RejectedExecutionException) {
            // tech_map_global_sctx_request请求事件，记录响应时的前后台状态
            trackRequest(
                state,
                foregroundState(),
                if (!errMsg.isNullOrEmpty()) errMsg else "unknown msg contact RD(@NetException)",
                true
            )
        }
        // The error is also sent to the callback when the request was rejected by a shut pool, as
        // long as sync has not stopped by the time the block runs.
        DLog.d(TAG, "onOraResponse err:%s", errMsg)
        postToMain {
            if (mStop) return@postToMain
            mDataCallback?.onError(
                if (!errMsg.isNullOrEmpty()) errMsg else "unknown msg contact RD(@NetException)"
            )
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    private fun postBytes(bytes: ByteArray): ByteArray {
        // Config.DEBUG_ORA sends the request to the debug URL through HttpNetUtils; otherwise it
        // goes to the URL from the search options through NetUtils.
        return if (Config.DEBUG_ORA) {
            // Future.get with a timeout stops waiting after TIMEOUT_SECONDS and throws
            // TimeoutException, but it does not cancel the post still running on the pool.
            executor.submit(Callable<Any?> { HttpNetUtils.Instance().doPost(Config.DEBUG_ORA_URL, bytes) })
                .get(TIMEOUT_SECONDS, TimeUnit.SECONDS) as ByteArray
        } else {
            executor.submit(Callable<Any?> { NetUtils.doPost(dataSearchOptions.url, bytes) })
                .get(TIMEOUT_SECONDS, TimeUnit.SECONDS) as ByteArray
        }
    }

    // needTrack为true时上报tech_map_global_sctx_request事件
    private fun trackRequest(reqState: String, resState: String, msg: String?, needTrack: Boolean) {
        dataSearchOptions?.let {
            // Without an order stage and scene, neither the log nor the event is written.
            if (it.orderStage == null || it.oraDataScene == null) {
                return
            }

            SystemUtils.log(
                3,
                TAG,
                "ora_http->req:$reqState|res:$resState|error:$msg|orderStage:${getAbstract(it.orderStage)}|scene:${
                    getAbstract(
                        it.oraDataScene
                    )
                }|switchAtBackground:$switchAtBackground|stop:$mStop",
                null,
                "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush",
                255
            )
            // The log line above is written for every call, while the event is sent only for
            // network failures.
            if (!needTrack) return
            GlobalOmegaTracker.trackEvent("tech_map_global_sctx_request", HashMap<String, Any?>().apply {
                // Common parameters go in first, so the fixed keys that follow overwrite any
                // entries with the same names.
                it.commonParamMap?.let { params -> putAll(params) }
                put("req_state", reqState)
                put("res_state", resState)
                if (!msg.isNullOrEmpty()) {
                    put("res_error_msg", msg)
                }
                put("ora_stage", it.orderStage.key)
                put("ora_scene_type", it.oraDataScene.key)
                put("switch_at_background", switchAtBackground)
            })
        }

    }

    /**
     * 前后台状态判断(fw、锁屏也认为是后台状态)
     */
    private fun foregroundState(): String {
        // Fullscreen-window and lock-screen scenes always count as background. In the foreground,
        // switchAtBackground makes the state read background. After a pause, the state follows
        // mStop only: "background" once stopped, "foreground" otherwise.
        val foreground =
            if (dataSearchOptions != null && (dataSearchOptions.oraDataScene == SctxOraDataScenes.FW ||
                        dataSearchOptions.oraDataScene == SctxOraDataScenes.LOCK_SCREEN)
            ) {
                //fw、锁屏了认为是后台状态
                false
            } else if (isForeground) {
                //前台时，开启切后台修改频率则认为是后台状态
                !switchAtBackground
            } else {
                //页面销毁时认为是后台状态
                !mStop
            }

        return if (foreground) {
            "foreground"
        } else {
            "background"
        }
    }

    // 逐个字段拷贝ora响应到新的Builder
    private fun toBuilder(res: MapPassengeOrderRouteRes): MapPassengeOrderRouteRes.Builder =
        MapPassengeOrderRouteRes.Builder().apply {
            // Used by filterByTimestamp to rebuild the last response. A field left out of this
            // list falls back to its builder default in every merged response, so new proto fields
            // must be added here.
            ret = res.ret
            msg = res.msg
            routeId = res.routeId
            driverPoint = res.driverPoint
            eta = res.eta
            etaStr = res.etaStr
            distance = res.distance
            direction = res.direction
            routeEngineResPack = res.routeEngineResPack
            trajPoints = res.trajPoints
            logId = res.logId
            routePoints = res.routePoints
            traffic = copyList(res.traffic)
            traffic = res.traffic
            reachTerminal = res.reachTerminal
            naviMsgs = copyList(res.naviMsgs)
            routeEngineType = res.routeEngineType
            debugMsg = res.debugMsg
            odPoints = copyList(res.odPoints)
            routeDbId = res.routeDbId
            sctxVersion = res.sctxVersion
            guidePointCopywriting = res.guidePointCopywriting
            rf = res.rf
            drvLocTimestamp = res.drvLocTimestamp
            trafficEvent = res.trafficEvent
            roadName = copyList(res.roadName)
            drvGeoIndex = res.drvGeoIndex
            drvGeoDistanceM = res.drvGeoDistanceM
            trafficVersion = res.trafficVersion
            inheritFailedTips = res.inheritFailedTips
            chooseSrcPoiMsg = res.chooseSrcPoiMsg
            gpBubbleFromType = res.gpBubbleFromType
            curDstRouteGeoIndex = res.curDstRouteGeoIndex
            secRouteInfo = res.secRouteInfo
            driverBluetoothOpen = res.driverBluetoothOpen
            cause = res.cause
            drvStatus = res.drvStatus
            RouteString = res.RouteString
            interpretations = copyList(res.interpretations)
            trafficLightSite = res.trafficLightSite
        }

    private fun <T> copyList(list: List<T>?): List<T>? {
        // Null stays null; otherwise the result is a shallow copy, so the builder's list and the
        // source's list are separate objects that share elements.
        return list?.let { ArrayList(it) }
    }

    private fun registerPush() {
        SystemUtils.log(3, TAG, "register ora push", null, "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush", 399)
        // Each matching message goes through the same parse and filter path as HTTP responses.
        // Other message types, and messages with null or empty raw bytes, are ignored.
        MessageCenter.bind(M.OrderRouteResMsg::class.java)
            .subscribe(M.OrderRouteResMsg::class.java)
            .handler { message ->
                if (message is M.OrderRouteResMsg) {
                    val bytes = message.raw
                    if (bytes != null && bytes.isNotEmpty()) {
                        val result = parseOra(bytes)
                        when (result) {
                            is Result.Success -> handleOraRes(result.data)
                            is Result.Error -> handleParseError(
                                1,
                                result.exception
                            )
                        }
                    }
                }
            }
    }

    private fun unregisterPush() {
        SystemUtils.log(3, TAG, "unregister ora push", null, "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush", 417)
        // Releases the handler bound in registerPush, so pushed messages stop reaching
        // handleOraRes.
        MessageCenter.release(M.OrderRouteResMsg::class.java)
    }

    //请求服务端停止ora推送
    private fun stopOraServerPush(shutPool: Boolean = false) {
        // Runs on the IO scope so that pause and stop return before the blocking post finishes.
        // The outcome is only logged and never reaches the callback.
        scope.launch {
            try {
                val netResponse: Result<ByteArray>
                netResponse = try {
                    // Sending needDrvTraj false is the request that asks the server to stop
                    // pushing. Without a request builder nothing is sent, but the finally block
                    // still runs.
                    val reqToUse: PassengerOrderRouteReq = dataSearchOptions?.requestBuilder?.needDrvTraj(false)?.build() ?: return@launch
                    val data = reqToUse.toByteArray() ?: return@launch
                    SystemUtils.log(3, TAG, "ora-http request data|needDrvTraj = ${reqToUse.needDrvTraj}|start = {start:${System.currentTimeMillis()}}", null, "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush\$stopOraServerPush\$1", 429)
                    val reqBytes = postBytes(data) ?: return@launch
                    Result.Success(reqBytes)
                } catch (e: Throwable) {
                    Result.Error(Exception("${e::class.java.simpleName}:${e.message}"))
                }
                SystemUtils.log(3, TAG, "stop ora push ${if (netResponse is Result.Success) "success" else "Fail"}", null, "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush\$stopOraServerPush\$1", 435)
            } finally {
                // a stop shuts the pool only once its stop request has gone out
                if (shutPool && mStop) executor.shutdown()
            }
        }
    }

    companion object {
        private val TAG = SctxOraDataProviderAsyncPush::class.java.simpleName
        /**
         * Upper bound on how long postBytes waits for each HTTP response.
         */
        private const val TIMEOUT_SECONDS: Long = 10
    }

    /**
     * Reports the parallel task pool type for this provider.
     */
    override fun getTaskPoolType() = TaskPoolType.PARALLEL

    /**
     * The argument is ignored; doSyncInBackground gets null and builds the request from the search
     * options.
     */
    override fun runImmediately(startsync: PassengerOrderRouteReq?) {
        // 在IO协程中执行同步请求
        scope.launch {
            // Run on the IO coroutine so the caller never waits on the blocking post.
            doSyncInBackground(null)
        }
    }

    init {
        // These three values are fixed for the provider's lifetime; later changes to the options
        // or remote switches have no effect here.
        switchAtBackground = searchOptions.switchAtBackground
        enablePush = searchOptions.pushAllowConditions()
        forceRegisterPush = ApolloUtils.forceRegisterPush()
        SystemUtils.log(
            3,
            "SctxDataProviderFactory",
            "OraDataProvider-MultiThread-push " +
                    "enablePush:$enablePush forceRegisterPush:$forceRegisterPush",
            null,
            "com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush",
            64
        )
    }
}
