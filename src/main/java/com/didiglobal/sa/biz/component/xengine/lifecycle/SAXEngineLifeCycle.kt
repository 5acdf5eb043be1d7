/*
 * Process-wide flag that stays false until some caller sets isServiceEngineActive.
 */
package com.didiglobal.sa.biz.component.xengine.lifecycle

object SAXEngineLifeCycle {

    var isServiceEngineActive = false

}
