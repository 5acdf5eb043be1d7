package com.didi.sdk.globalbootreinforcekit.config

import com.didiglobal.arch.garchutils.log.IArchLogger
import com.didiglobal.arch.sdk.appruleengine.rules.IBootRule
import com.didiglobal.arch.sdk.crashanalysis.model.CrashKeyWordConfig
import com.didiglobal.arch.sdk.statusmonitor.monitors.IGetCrashInfo

/**
 * What the boot reinforcement runs with: its thresholds and switches, its rules, the crash
 * keywords to record and the action told the result of the rule check.
 */
class BootReinforceConfig(
    val isDebug: Boolean,
    val crashInfoGetter: IGetCrashInfo?,
    val logger: IArchLogger?
) {
    var crashCountThreshold: Int = 2
    var bootMonitorTimeOut: Long = 15 * 1000L
    var bootMonitorCrashTime: Long = 10 * 60 * 1000L
        private set
    var monitorEnable: Boolean = false
    var crashMonitorEnable: Boolean = false

    /** Rules with their flags, in the order registered. */
    val rules = ArrayList<Pair<IBootRule, Int>>()
    val keywordsMonitors = ArrayList<CrashKeyWordConfig>()
    var endAction: ((ArrayList<IBootRule>, ArrayList<IBootRule>) -> Unit)? = null
        private set

    fun saveBootMonitorCrashTime(time: Long) {
        bootMonitorCrashTime = time
    }

    fun registerRule(rule: IBootRule, flags: Int) {
        rules.add(rule to flags)
    }

    fun registerKeywordsMonitor(config: CrashKeyWordConfig) {
        keywordsMonitors.add(config)
    }

    /** Told the rules that held and all rules, once they are checked. */
    fun registerEndWithAction(action: (ArrayList<IBootRule>, ArrayList<IBootRule>) -> Unit) {
        endAction = action
    }
}
