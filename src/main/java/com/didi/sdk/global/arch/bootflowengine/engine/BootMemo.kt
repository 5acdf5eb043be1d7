package com.didi.sdk.global.arch.bootflowengine.engine

/**
 * What the caller of a stage hands to every module of that stage, such as the launch activity.
 */
class BootMemo {
    private val values = HashMap<String, Any?>()

    fun put(key: String, value: Any?): BootMemo {
        values[key] = value
        return this
    }

    fun get(key: String): Any? = values[key]
}
