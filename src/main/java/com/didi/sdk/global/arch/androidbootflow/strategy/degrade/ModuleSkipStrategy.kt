/*
 * Lets the boot strategy manager veto single modules. Before each module runs, its fully qualified
 * class name is looked up with shouldSkip, and that answer is returned from preExecute. A true
 * answer is also logged at DEBUG. afterExecute does nothing.
 */
package com.didi.sdk.global.arch.androidbootflow.strategy.degrade

import android.util.Log
import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor.IModuleInterceptor
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

class ModuleSkipStrategy : IModuleInterceptor {

    /**
     * Holds only the result of the latest preExecute call; nothing else in this class reads it.
     */
    private var skipped: Boolean = false
    override fun preExecute(
        module: IBootModule,
        layer: IBootLayer,
        stage: IBootStage,
        memo: BootMemo?
    ): Boolean {
        // A local or anonymous module class has no qualified name, so an empty string is looked up
        // instead.
        skipped = AndroidBootMgr.instance.strategyMgr.shouldSkip(module::class.qualifiedName ?: "")
        if (skipped) {
            SystemUtils.log(
                Log.DEBUG,
                "ModuleSkipStrategy",
                "skipped: ${module::class.qualifiedName ?: ""}",
                null,
                "com.didi.sdk.global.arch.androidbootflow.strategy.degrade.ModuleSkipStrategy",
                19,
            )
        }
        return skipped
    }

    override fun afterExecute(module: IBootModule, layer: IBootLayer, stage: IBootStage, memo: BootMemo?) {
    }
}
