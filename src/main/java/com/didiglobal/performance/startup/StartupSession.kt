/*
 * Holds the timestamps of one app startup and, in track(), turns them into durations and uploads
 * them as a single Omega event. StartupTimeTracker writes the stage fields as lifecycle hooks
 * fire, then calls track once and discards the session. The fixed stages go as a JSON object
 * string under stages, and the optional and custom stages as a JSON array string under customs. A
 * listener then gets the params map before the default flags are filled in.
 */
package com.didiglobal.performance.startup

import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter
import com.didiglobal.performance.startup.stage.ApplicationStage
import com.didiglobal.performance.startup.stage.CustomStage
import com.didiglobal.performance.startup.stage.MainPageStage
import com.didiglobal.performance.startup.stage.SplashStage
import com.didiglobal.performance.startup.utils.LogUtils
import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONObject

internal class StartupSession {

    // 外部参数监听
    var listener: StartupListener? = null

    // 应用启动阶段
    val applicationStage = ApplicationStage()

    // 闪屏启动阶段
    val splashStage = SplashStage()

    // 首页加载阶段
    val mainPageStage = MainPageStage()

    // 首页数据加载阶段，默认标签 MainDataLoad
    val dataLoadStage = CustomStage("MainDataLoad")

    // 自定义阶段
    val customStageMap = HashMap<String, CustomStage>()

    /**
     * 上报整个会话
     */
    fun track() {
        // A null toggle also fails the != true check, so nothing is built or sent unless the
        // toggle exists and allows it.
        if (Apollo.getToggle("global_startup_enable")?.allow() != true) {
            LogUtils.d("The function is not enable, go check the apollo toggle")
            return
        }

        val params = HashMap<String, Any>()

        // 基础阶段
        val stageDataArray = JSONObject()
        // 启动过程
        val startupDataJsonObject = JSONObject()
        startupDataJsonObject.put("start", applicationStage.attachStartTime)
        startupDataJsonObject.put("end", applicationStage.attachEndTime)
        startupDataJsonObject.put("duration", getAttachDuration())
        stageDataArray.put("init", startupDataJsonObject)
        // 首页创建
        val mainPageCreateJsonObject = JSONObject()
        // Creation is measured from attachEndTime, not createStartTime, so any gap before onCreate
        // starts counts as creation; attach end 1000 and create end 1300 give 300.
        mainPageCreateJsonObject.put("start", applicationStage.attachEndTime)
        mainPageCreateJsonObject.put("end", applicationStage.createEndTime)
        mainPageCreateJsonObject.put("duration", getCreateDuration())
        stageDataArray.put("main_page_create", mainPageCreateJsonObject)
        // 首页加载
        val mainPageLoadJsonObject = JSONObject()
        mainPageLoadJsonObject.put("start", mainPageStage.createStartTime)
        mainPageLoadJsonObject.put(
            "end",
            mainPageStage.onWindowFocusChangedTime
        )
        mainPageLoadJsonObject.put("duration", getMainPageLoadDuration())
        stageDataArray.put("main_page_load", mainPageLoadJsonObject)

        params["stages"] = stageDataArray.toString()
        // 一些基础内容的数据
        params["stages_total_duration"] = getStagesTotalDuration()

        // Custom阶段
        val customsArray = JSONArray()

        // 闪屏
        val splashDuration = splashStage.duration
        // Splash is optional: only a positive duration adds an entry.
        if (splashDuration > 0) {
            val splashJsonObject = JSONObject()
            splashJsonObject.put("name", splashStage.name)
            splashJsonObject.put("start", splashStage.startTimeMills)
            splashJsonObject.put("end", splashStage.endTimeMills)
            splashJsonObject.put("duration", splashDuration)
            customsArray.put(splashJsonObject)
        }

        // 首页数据加载
        val dataLoadDuration = dataLoadStage.duration
        // The data-load entry is written under the fixed name main_data_load, not the stage's own
        // label, and only when its duration is positive.
        if (dataLoadDuration > 0) {
            val dataLoadJsonObject = JSONObject()
            dataLoadJsonObject.put("name", "main_data_load")
            dataLoadJsonObject.put("start", dataLoadStage.startTimeMills)
            dataLoadJsonObject.put("end", dataLoadStage.endTimeMills)
            dataLoadJsonObject.put("duration", dataLoadDuration)
            customsArray.put(dataLoadJsonObject)
        }

        // 启动总计
        val startupTotalDuration = getStartupTotalDuration()
        // Reported only when positive, which needs dataLoadStage.endTimeMills later than
        // attachStartTime; start 1000 and end 4200 give 3200.
        if (startupTotalDuration > 0) {
            val startupTotalJsonObject = JSONObject()
            startupTotalJsonObject.put(
                "name",
                "startup_total_duration"
            )
            startupTotalJsonObject.put("start", applicationStage.attachStartTime)
            startupTotalJsonObject.put("end", dataLoadStage.endTimeMills)
            startupTotalJsonObject.put("duration", startupTotalDuration)
            customsArray.put(startupTotalJsonObject)
        }

        // 自定义内容
        for ((key, value) in customStageMap) {
            val customStageJsonObj = JSONObject()
            customStageJsonObj.put("name", key)
            customStageJsonObj.put("start", value.startTimeMills)
            customStageJsonObj.put("end", value.endTimeMills)
            customStageJsonObj.put("duration", value.duration)
            customsArray.put(customStageJsonObj)
        }
        params["customs"] = customsArray.toString()

        // The listener receives this same map after all stage data is in place, so keys it adds,
        // such as is_debug, end up in the upload.
        listener?.onGetParam(params)

        // Defaults fill only keys the listener left unset, so a listener value always wins.
        if (!params.containsKey("is_debug")) {
            params["is_debug"] = false
        }
        if (!params.containsKey("is_first_launch")) {
            params["is_first_launch"] = false
        }

        OmegaSDKAdapter.trackEvent("tech_dagger_launch", params)
        // Gson serialization runs only when logging is on.
        if (LogUtils.logOutput) {
            LogUtils.d("Upload session data: ${Gson().toJson(params)}")
        }
    }

    /**
     * Application：调用 Application.attachBaseContext 消耗的时间
     */
    private fun getAttachDuration(): Long {
        return applicationStage.attachEndTime - applicationStage.attachStartTime
    }

    /**
     * Application：调用 Application.onCreate 消耗的时间
     */
    private fun getCreateDuration(): Long {
        return applicationStage.createEndTime - applicationStage.attachEndTime
    }

    /**
     * MainActivity：从创建到 onWindowFocusChanged 消耗的时间
     */
    private fun getMainPageLoadDuration(): Long {
        return mainPageStage.onWindowFocusChangedTime - mainPageStage.createStartTime
    }

    /**
     * 所有基础阶段总和
     */
    private fun getStagesTotalDuration(): Long {
        // Spans attach start to main window focus; attach start 1000 and focus 2500 give 1500.
        return mainPageStage.onWindowFocusChangedTime - applicationStage.attachStartTime
    }

    /**
     * 启动总耗时，从调用 Application.attachBaseContext 到首页业务主数据加载完毕
     */
    private fun getStartupTotalDuration(): Long {
        return dataLoadStage.endTimeMills - applicationStage.attachStartTime
    }
}
