/*
 * Application startup stage whose duration runs from attach start to create end, bypassing the
 * base class validity check.
 */
package com.didiglobal.performance.startup.stage

class ApplicationStage : IStage() {

    override val name: String
        get() = "Application"

    var attachStartTime: Long = 0
    var attachEndTime: Long = 0
    var createStartTime: Long = 0
    var createEndTime: Long = 0

    override val duration: Long
        get() = createEndTime - attachStartTime
}
