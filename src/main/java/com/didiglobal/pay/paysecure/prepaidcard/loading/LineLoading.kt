package com.didiglobal.pay.paysecure.prepaidcard.loading

import android.app.Activity
import android.view.View

/** The line that shows a prepaid-card request is running: the page's loading view, shown or hidden. */
class LineLoading {
    private var view: View? = null

    fun showLoading(activity: Activity, loadingView: View?) {
        if (activity.isFinishing) return
        view = loadingView
        loadingView?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        view?.visibility = View.GONE
        view = null
    }
}
