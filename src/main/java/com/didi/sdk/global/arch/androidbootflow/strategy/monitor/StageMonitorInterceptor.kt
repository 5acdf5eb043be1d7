/*
 * Times each boot stage from preExecute to afterExecute. Only when the strategy manager's
 * isOpenAllMonitor flag is set does it report the elapsed milliseconds as a normal event named
 * after the stage. Unlike the layer and module interceptors, the decision rests on one global
 * flag, not a per-class lookup. The flowModel list of layers is not read.
 */
package com.didi.sdk.global.arch.androidbootflow.strategy.monitor

import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor.IStageInterceptor
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

import java.util.HashMap

/**
 * desc StageMonitorInterceptor, 打点耗时
 */
class StageMonitorInterceptor : IStageInterceptor {

    private var startTime: Long = 0L
    private var endTime: Long = 0L

    override fun preExecute(
        flowModel: List<IBootLayer>,
        stage: IBootStage,
        memo: BootMemo?
    ): Boolean {
        startTime = System.currentTimeMillis()
        // Returns false for every stage, as the layer and module monitors do.
        return false
    }

    override fun afterExecute(
        flowModel: List<IBootLayer>,
        stage: IBootStage,
        memo: BootMemo?
    ) {
        if (AndroidBootMgr.instance.strategyMgr.isOpenAllMonitor) {
            endTime = System.currentTimeMillis()
            val executeTime = endTime - startTime
            val params: MutableMap<String, Any> = HashMap()
            params["execute_time"] = executeTime
            params["stage"] = stage.getName()
            BootStatusMonitor.getInstance().trackNormal(stage.getName(), params)
        }
    }

}
