package com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor

import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

/**
 * Around a module in a stage; a true from [preExecute] skips the module.
 */
interface IModuleInterceptor {
    fun preExecute(module: IBootModule, layer: IBootLayer, stage: IBootStage, memo: BootMemo?): Boolean

    fun afterExecute(module: IBootModule, layer: IBootLayer, stage: IBootStage, memo: BootMemo?)
}
