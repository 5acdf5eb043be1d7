/*
 * Times each boot module and reports it as an error event when the module failed or monitoring is
 * enabled for its class. preExecute stamps startTime. afterExecute computes the elapsed time, then
 * reads the status that AndroidModuleInitializer recorded in BootStatusMonitor under the module's
 * name. That status has errorCode 0 on success and 1 after an exception.
 */
package com.didi.sdk.global.arch.androidbootflow.strategy.monitor

import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor.IModuleInterceptor
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

import java.util.HashMap

class ModuleMonitorInterceptor : IModuleInterceptor {

    private var startTime: Long = 0L
    private var endTime: Long = 0L

    override fun preExecute(
        module: IBootModule,
        layer: IBootLayer,
        stage: IBootStage,
        memo: BootMemo?
    ): Boolean {
        startTime = System.currentTimeMillis()
        return false
    }

    override fun afterExecute(
        module: IBootModule,
        layer: IBootLayer,
        stage: IBootStage,
        memo: BootMemo?
    ) {
        endTime = System.currentTimeMillis()
        val executeTime = endTime - startTime

        val mod = BootStatusMonitor.getInstance().getModuleBootStatus(module.getName())
        // Without a recorded status nothing is reported, even if monitoring is enabled for the
        // module.
        if (mod == null) return;

        // A successful module with monitoring on is also sent through trackError, with error code
        // 0.
        if (mod.errorCode != 0 || AndroidBootMgr.instance.strategyMgr.shouldUploadMonitor(
                module::class.qualifiedName ?: ""
            )   // 发生异常， 或者 需要上报监控
        ) {
            val params: MutableMap<String, Any> = HashMap()
            params["execute_time"] = executeTime
            params["exception"] = mod.crashMsg
            params["stage"] = stage.getName()
            BootStatusMonitor.getInstance().trackError("bootEngine_task_execute_fail",
                module.getName(), mod.errorCode.toString(), params);
        }
    }

}
