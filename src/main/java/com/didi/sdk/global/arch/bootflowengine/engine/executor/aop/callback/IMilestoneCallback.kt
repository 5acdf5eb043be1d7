/*
 * PlatformAdapter calls these after the matching interceptors' afterExecute hooks, in the order
 * the callbacks were added.
 */
package com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.callback

import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

/**
 * Told when a module, a layer and a stage have finished.
 */
interface IMilestoneCallback {
    /**
     * Not called for a module that an interceptor skipped.
     */
    fun onModuleFinished(module: IBootModule, layer: IBootLayer, stage: IBootStage, memo: BootMemo?)

    fun onLayerFinished(layer: IBootLayer, stage: IBootStage, memo: BootMemo?)

    /**
     * Not called when a stage interceptor skips the whole stage.
     */
    fun onStageFinished(stage: IBootStage, memo: BootMemo?)
}
