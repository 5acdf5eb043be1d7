package com.didi.sdk.global.arch.bootflowengine.model

/**
 * A stage of the boot flow (boot, preload, screen): the flow runs every layer once per stage.
 */
interface IBootStage {
    fun getName(): String

    fun getDesc(): String
}
