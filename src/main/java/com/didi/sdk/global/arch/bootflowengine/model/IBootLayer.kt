package com.didi.sdk.global.arch.bootflowengine.model

/**
 * A layer of the boot flow: its modules run in the order of [getPriorityModules].
 */
interface IBootLayer {
    fun getName(): String

    fun getPriorityModules(): List<IBootModule>

    fun getDesc(): String
}
