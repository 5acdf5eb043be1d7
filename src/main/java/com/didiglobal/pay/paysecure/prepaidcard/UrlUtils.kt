package com.didiglobal.pay.paysecure.prepaidcard

import android.net.Uri

object UrlUtils {
    /** The url with each param that has a value added as a query parameter. */
    fun buildParamsUrl(url: String, params: Map<String, String?>): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}
