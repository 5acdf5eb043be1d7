/*
 * Lets a host take over how a single module runs: once set on PlatformAdapter, it is called
 * instead of the module's own onStage.
 */
package com.didi.sdk.global.arch.bootflowengine.engine.executor.aop

import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

/**
 * Runs one module in one stage.
 */
interface IModuleInitializer {
    /**
     * Called only for modules that no module interceptor skipped.
     */
    fun execute(module: IBootModule, layer: IBootLayer, stage: IBootStage, memo: BootMemo?)
}
