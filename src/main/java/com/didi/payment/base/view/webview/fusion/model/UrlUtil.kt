package com.didi.payment.base.view.webview.fusion.model

import android.net.Uri

object UrlUtil {

    /** The url with each param added to its query. */
    @JvmStatic
    fun buildParamsUrl(url: String, params: Map<String, String?>?): String {
        val builder = Uri.parse(url).buildUpon()
        params?.forEach { (k, v) -> builder.appendQueryParameter(k, v ?: "") }
        return builder.build().toString()
    }
}
