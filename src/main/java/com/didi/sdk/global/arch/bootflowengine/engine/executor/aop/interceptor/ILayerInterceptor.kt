package com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor

import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

/**
 * Around a layer in a stage; a true from [preExecute] skips the layer.
 */
interface ILayerInterceptor {
    fun preExecute(layer: IBootLayer, stage: IBootStage, memo: BootMemo?): Boolean

    fun afterExecute(layer: IBootLayer, stage: IBootStage, memo: BootMemo?)
}
