package com.didiglobal.performance.startup

/**
 * Called before the start-up report is sent, with its params: the host adds or overwrites keys.
 */
interface StartupListener {
    fun onGetParam(params: HashMap<String, Any>)
}
