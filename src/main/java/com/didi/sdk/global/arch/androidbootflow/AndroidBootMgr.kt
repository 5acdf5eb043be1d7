package com.didi.sdk.global.arch.androidbootflow

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log
import com.didi.sdk.global.arch.androidbootflow.adapter.AndroidPlatformAdapter
import com.didi.sdk.global.arch.androidbootflow.model.AndroidStage
import com.didi.sdk.global.arch.androidbootflow.strategy.callback.InnerMilestoneCallback
import com.didi.sdk.global.arch.androidbootflow.strategy.callback.MilestoneCallback
import com.didi.sdk.global.arch.androidbootflow.strategy.degrade.ModuleSkipStrategy
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.AndroidModuleInitializer
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor
import com.didi.sdk.global.arch.androidbootflow.strategy.monitor.LayerMonitorInterceptor
import com.didi.sdk.global.arch.androidbootflow.strategy.monitor.ModuleMonitorInterceptor
import com.didi.sdk.global.arch.androidbootflow.strategy.monitor.StageMonitorInterceptor
import com.didi.sdk.global.arch.androidbootflow.strategy.repo.BootStrategyMgr
import com.didi.sdk.global.arch.androidbootflow.strategy.repo.IFlowConfig
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo

/**
 * The Android boot flow: with the engine on, [init] builds the flow with [AndroidPlatformAdapter]
 * and runs the BOOT stage through the skip strategy, the monitors and the module initializer;
 * the launcher and the home run PRELOAD and ONSCREEN through [performStage]. With the engine off,
 * [initWithoutEngine] runs the local layers' modules in the same order, as plain calls.
 */
class AndroidBootMgr private constructor() {

    lateinit var application: Application
        private set
    lateinit var flowConfigMgr: IFlowConfig
        private set
    lateinit var strategyMgr: BootStrategyMgr
        private set
    var platformAdapter = AndroidPlatformAdapter()
        private set
    var isDebuggable = false
        private set
    var isEngineRunning = false
        private set

    fun init(app: Application, config: IFlowConfig, debuggable: Boolean, memo: BootMemo?) {
        application = app
        flowConfigMgr = config
        strategyMgr = BootStrategyMgr(config)
        isDebuggable = debuggable
        platformAdapter = AndroidPlatformAdapter()
        platformAdapter.addModuleInterceptor(ModuleSkipStrategy())
        platformAdapter.addStageInterceptor(StageMonitorInterceptor())
        platformAdapter.addLayerInterceptor(LayerMonitorInterceptor())
        platformAdapter.addModuleInterceptor(ModuleMonitorInterceptor())
        platformAdapter.setModuleInitializer(AndroidModuleInitializer())
        platformAdapter.addMilestoneCallback(if (debuggable) InnerMilestoneCallback() else MilestoneCallback())
        isEngineRunning = true
        if (debuggable) {
            // the model and strategy as remote-config JSON, for whoever configures them
            platformAdapter.printBootFlowApolloJson(platformAdapter.getFlowModel())
            platformAdapter.printBootFlowStrategyJson(platformAdapter.getFlowModel())
        }
        performStage(AndroidStage.BOOT, memo)
    }

    fun initWithoutEngine(app: Application, config: IFlowConfig) {
        application = app
        flowConfigMgr = config
        platformAdapter = AndroidPlatformAdapter()
        isEngineRunning = false
        performStage(AndroidStage.BOOT, null)
    }

    /** Runs a stage of the flow; nothing before one of the two inits. */
    fun performStage(stage: AndroidStage, memo: BootMemo?) {
        if (!::application.isInitialized) {
            return
        }
        if (isEngineRunning) {
            when (stage) {
                AndroidStage.BOOT -> platformAdapter.performBoot(memo)
                AndroidStage.PRELOAD -> platformAdapter.performPreload(memo)
                AndroidStage.ONSCREEN -> platformAdapter.performOnScreen(memo)
            }
            return
        }
        for (layer in platformAdapter.getFlowModel()) {
            for (module in layer.getPriorityModules()) {
                try {
                    module.onStage(stage, memo)
                } catch (e: Exception) {
                    Log.e("AndroidBootMgr", "${stage.name} ${module.getName()} failed", e)
                }
            }
        }
    }

    /** Whether no screen of the process is in front. */
    fun isBackGround(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    fun isForcedRunWithBootflow(context: Context): Boolean =
        BootStatusMonitor.getInstance().isForcedRunWithBootflow(context)

    fun isNewBootFlowHasException(context: Context): Boolean =
        BootStatusMonitor.getInstance().isNewBootFlowHasException(context)

    companion object {
        private val mgr = AndroidBootMgr()

        /** Kotlin callers read it as a property, and as getInstance(), as Java callers do. */
        @get:JvmName("instanceRef")
        val instance: AndroidBootMgr
            get() = mgr

        fun getInstance(): AndroidBootMgr = mgr
    }
}
