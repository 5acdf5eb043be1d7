/*
 * Singleton front end that records startup timestamps into one StartupSession at a time.
 * onApplicationAttachStart creates the session, the other hooks stamp System.currentTimeMillis()
 * into its stages, and onSessionFinish, by default reached from onInitDataLoadEnd, uploads it and
 * drops it. With no session, a hook only logs an error and records nothing, so calls before attach
 * start or after finish are lost. Calling onApplicationAttachStart again replaces the session and
 * discards the timings recorded so far.
 */
package com.didiglobal.performance.startup

import com.didiglobal.performance.startup.stage.CustomStage
import com.didiglobal.performance.startup.utils.LogUtils

/**
 * 启动耗时上报工具类
 *
 * 使用步骤:
 *
 * 1. 打开 Apollo 开关
 *
 * 2. 在各个页面插桩，上报各个阶段的耗时，建议在基类里面插桩，以方便统一管理
 *
 * 【注意】必须调用 onApplicationAttachStart() 方法初始化启动会话
 */
object StartupTimeTracker {

    /**
     * Null before onApplicationAttachStart and after onSessionFinish; every hook reaches it
     * through getSession.
     */
    private var session: StartupSession? = null

    /**
     * 获取当前会话实例
     */
    private fun getSession(): StartupSession? {
        if (session == null) {
            LogUtils.e("Startup session is null! Call the method onApplicationAttachStart() first!")
        }
        return session
    }

    /**
     * 设置是否开启日志
     */
    fun setLogEnable(enable: Boolean) {
        LogUtils.logOutput = enable
    }

    /**
     * 设置额外参数监听，在上报前可补充参数
     */
    fun setParamListener(listener: StartupListener) {
        // The listener lives on the current session, so it must be set after
        // onApplicationAttachStart and is gone once the session finishes.
        getSession()?.listener = listener
    }

    /**
     * Application：调用 Application.attachBaseContext 函数开始前调用
     */
    fun onApplicationAttachStart() {
        session = StartupSession()

        getSession()?.applicationStage?.attachStartTime = System.currentTimeMillis()
        LogUtils.d("onApplicationAttachStart")
    }

    /**
     * Application：调用 Application.attachBaseContext 函数结束后执行操作前调用
     */
    fun onApplicationAttachEnd() {
        getSession()?.applicationStage?.attachEndTime = System.currentTimeMillis()
        LogUtils.d("onApplicationAttachEnd")
    }

    /**
     * Application：Application.onCreate 函数开始前调用
     */
    fun onApplicationCreateStart() {
        getSession()?.applicationStage?.createStartTime = System.currentTimeMillis()
        LogUtils.d("onApplicationCreateStart")
    }

    /**
     * Application：Application.onCreate 函数结束后执行操作前调用
     */
    fun onApplicationCreateEnd() {
        getSession()?.applicationStage?.createEndTime = System.currentTimeMillis()
        LogUtils.d("onApplicationCreateEnd")
    }

    /**
     * 闪屏页面：闪屏开始时调用
     */
    fun onSplashStart() {
        getSession()?.splashStage?.startTimeMills = System.currentTimeMillis()
        LogUtils.d("onSplashStart")
    }

    /**
     * 闪屏页面：闪屏结束时调用
     */
    fun onSplashEnd() {
        getSession()?.splashStage?.endTimeMills = System.currentTimeMillis()
        LogUtils.d("onSplashEnd")
    }

    /**
     * MainActivity：Activity.onCreate 调用时调用
     */
    fun onMainActivityCreate() {
        getSession()?.mainPageStage?.createStartTime = System.currentTimeMillis()
        LogUtils.d("onMainActivityCreate")
    }

    /**
     * MainActivity：Activity.onWindowFocusChanged 调用时调用
     */
    fun onMainActivityWindowFocusChanged() {
        getSession()?.mainPageStage?.onWindowFocusChangedTime = System.currentTimeMillis()
        LogUtils.d("onMainActivityWindowFocusChanged")
    }

    /**
     * 首页主要业务数据加载开始时调用，会用于总体耗时的计算
     */
    fun onInitDataLoadStart() {
        getSession()?.dataLoadStage?.startTimeMills = System.currentTimeMillis()
        LogUtils.d("onInitDataLoadStart")
    }

    /**
     * 首页主要业务数据加载结束时调用，会用于总体耗时的计算
     */
    fun onInitDataLoadEnd(finishSession: Boolean = true) {
        getSession()?.dataLoadStage?.endTimeMills = System.currentTimeMillis()
        LogUtils.d("onInitDataLoadEnd")

        // 如果所有内容都已经加载完毕，则上报
        if (finishSession) {
            onSessionFinish()
        }
    }

    /**
     * 自定义方法：开始时调用
     * @param key 自定义标签，KeyName
     */
    fun onCustomDataStart(key: String) {
        getSession()?.apply {
            // Starting the same key again replaces its stage, so only the latest start counts.
            val customStage = CustomStage(key)
            customStage.startTimeMills = System.currentTimeMillis()
            customStageMap[key] = customStage
        }
        LogUtils.d("onCustomDataStart : $key")
    }

    /**
     * 自定义方法：结束时调用
     * @param key 自定义标签，KeyName
     */
    fun onCustomDataEnd(key: String) {
        getSession()?.apply {
            // An end for a key that was never started is ignored.
            if (customStageMap.containsKey(key)) {
                val customStage = customStageMap[key]
                customStage?.endTimeMills = System.currentTimeMillis()
            }
        }
        LogUtils.d("onCustomDataEnd : $key")
    }

    /**
     * 上报整个流程
     */
    fun onSessionFinish() {
        getSession()?.track()
        // Cleared even when track skipped the upload because the toggle was off, so each session
        // is reported at most once.
        session = null
        LogUtils.d("onSessionFinish")
    }
}
