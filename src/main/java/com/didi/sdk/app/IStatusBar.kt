package com.didi.sdk.app

/** A page that says whether the status bar shows above it. */
interface IStatusBar {
    fun showStatusBar(): Boolean
}
