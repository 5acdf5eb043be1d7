package com.didi.sdk.global.arch.bootflowengine.model

import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo

/**
 * A module of the boot flow: told each stage that it takes part in.
 */
interface IBootModule {
    fun getName(): String

    fun getDesc(): String

    fun onStage(stage: IBootStage, memo: BootMemo?)
}
