/*
 * Splash stage named "splash"; its timing relies wholly on the inherited start and end fields.
 */
package com.didiglobal.performance.startup.stage

class SplashStage : IStage() {

    override val name: String
        get() = "splash"

}
