/*
 * Main page stage timed from creation start to the window focus change, without the base check.
 */
package com.didiglobal.performance.startup.stage

class MainPageStage : IStage() {

    override val name: String
        get() = "MainPage"

    var createStartTime: Long = 0
    var onWindowFocusChangedTime: Long = 0

    override val duration: Long
        get() = onWindowFocusChangedTime - createStartTime

}
