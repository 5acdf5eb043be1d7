package com.didiglobal.sa.biz.component.xengine.commit

import android.app.Activity
import com.didi.drouter.api.DRouter
import com.didiglobal.globalconfig.config.ButtonModel

/** What a button of a home popup does. */
object SAXEngineCommitUtil {
    interface RouterFinishedListener {
        fun onRouterFinished()
    }

    /** Opens the button's link (the url given, else the button's own) and then tells the listener; no link only tells it. */
    fun configRouterSkip(activity: Activity, model: ButtonModel, url: String?, listener: RouterFinishedListener?) {
        val link = if (url.isNullOrEmpty()) model.link else url
        if (link.isNullOrEmpty()) {
            listener?.onRouterFinished()
            return
        }
        DRouter.build(link).start(activity) { listener?.onRouterFinished() }
    }
}
