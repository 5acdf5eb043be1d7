/*
 * Measures how long each boot layer takes. preExecute stamps the start time. afterExecute checks
 * whether the strategy manager enables monitoring for the layer's class name. If it does, it
 * reports the elapsed milliseconds and the stage name as a normal event named after the layer.
 */
package com.didi.sdk.global.arch.androidbootflow.strategy.monitor

import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor.ILayerInterceptor
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

import java.util.HashMap

/**
 * desc LayerMonitorInterceptor, 层耗时打点
 */
class LayerMonitorInterceptor : ILayerInterceptor {

    /**
     * Shared across calls, so a timing is right only if no other preExecute runs on this instance
     * before the matching afterExecute.
     */
    private var startTime: Long = 0L
    private var endTime: Long = 0L

    override fun preExecute(layer: IBootLayer, stage: IBootStage, memo: BootMemo?): Boolean {
        startTime = System.currentTimeMillis()
        return false
    }

    override fun afterExecute(layer: IBootLayer, stage: IBootStage, memo: BootMemo?) {
        if (AndroidBootMgr.instance.strategyMgr.shouldUploadMonitor( layer::class.qualifiedName ?: "")) {
            endTime = System.currentTimeMillis()
            // For example, a start of 1000 and an end of 1250 give execute_time 250.
            val executeTime = endTime - startTime
            val params: MutableMap<String, Any> = HashMap()
            params["execute_time"] = executeTime
            params["stage"] = stage.getName()
            BootStatusMonitor.getInstance().trackNormal(layer.getName(), params)
        }
    }

}
