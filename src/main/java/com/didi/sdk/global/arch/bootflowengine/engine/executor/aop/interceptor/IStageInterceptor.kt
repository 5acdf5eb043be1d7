package com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.interceptor

import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage

/**
 * Around a stage; a true from [preExecute] skips the stage.
 */
interface IStageInterceptor {
    fun preExecute(flowModel: List<IBootLayer>, stage: IBootStage, memo: BootMemo?): Boolean

    fun afterExecute(flowModel: List<IBootLayer>, stage: IBootStage, memo: BootMemo?)
}
