/*
 * Stage named by its constructor argument; duration uses the inherited start and end timestamps.
 */
package com.didiglobal.performance.startup.stage

class CustomStage(private val stageName: String) : IStage() {
    override val name: String
        get() = stageName
}
