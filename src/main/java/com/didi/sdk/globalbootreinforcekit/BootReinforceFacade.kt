package com.didi.sdk.globalbootreinforcekit

import android.app.Application
import com.didi.sdk.globalbootreinforcekit.config.BootReinforceConfig
import com.didiglobal.arch.garchutils.AppContextHolder
import com.didiglobal.arch.garchutils.debug.ArchDebugConfig
import com.didiglobal.arch.garchutils.log.MLogger
import com.didiglobal.arch.sdk.appruleengine.rules.IBootRule
import com.didiglobal.arch.sdk.crashanalysis.GAppCrashAnalyst
import com.didiglobal.arch.sdk.statusmonitor.GAppStatusMonitorFacade

/**
 * The boot reinforcement: starts the status monitor and the crash keyword monitors that the
 * config turns on, then checks each rule, runs the action of each that holds, and tells the
 * config's end action.
 */
object BootReinforceFacade {

    @JvmStatic
    fun initializeAndCheck(app: Application, config: BootReinforceConfig) {
        AppContextHolder.appContext = app
        ArchDebugConfig.showDebugInfo = config.isDebug
        MLogger.logger = config.logger

        val statusMonitor = GAppStatusMonitorFacade.getInstance()
        statusMonitor.init(app, config.bootMonitorCrashTime)
        if (config.monitorEnable) {
            statusMonitor.startBootMonitor(app, config.bootMonitorTimeOut, config.crashInfoGetter)
        }
        if (config.crashMonitorEnable) {
            config.keywordsMonitors.forEach { GAppCrashAnalyst.getInstance().registerKeywordsMonitor(it) }
        }

        val all = ArrayList<IBootRule>()
        val canRun = ArrayList<IBootRule>()
        for ((rule, _) in config.rules) {
            all.add(rule)
            rule.initWith(app)
            if (rule.evaluate()) {
                canRun.add(rule)
                MLogger.d("rule ${rule.getNameTag()} holds")
                rule.then()
            }
        }
        config.endAction?.invoke(canRun, all)
    }
}
