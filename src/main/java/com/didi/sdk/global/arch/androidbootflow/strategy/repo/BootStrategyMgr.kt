package com.didi.sdk.global.arch.androidbootflow.strategy.repo

import com.google.gson.JsonParser

/**
 * The boot strategy, read from the flow config's strategy JSON
 * {configs:[{taskName, demote, monitor}]}: a module whose class has demote 1 is skipped, and one
 * with monitor 1 (or every one, with all monitors open) reports its timing.
 */
class BootStrategyMgr(private val config: IFlowConfig) {

    private val demoted = HashSet<String>()
    private val monitored = HashSet<String>()

    init {
        val json = config.getStrategyConfig()
        if (json.isNotEmpty()) {
            try {
                val configs = JsonParser.parseString(json).asJsonObject.getAsJsonArray("configs")
                for (item in configs) {
                    val node = item.asJsonObject
                    val taskName = node.get("taskName")?.asString ?: continue
                    if (node.get("demote")?.asInt == 1) demoted.add(taskName)
                    if (node.get("monitor")?.asInt == 1) monitored.add(taskName)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                demoted.clear()
                monitored.clear()
            }
        }
    }

    val isOpenAllMonitor: Boolean
        get() = config.shouldOpenAllMonitor()

    fun shouldSkip(taskName: String): Boolean = demoted.contains(taskName)

    fun shouldUploadMonitor(taskName: String): Boolean = isOpenAllMonitor || monitored.contains(taskName)
}
