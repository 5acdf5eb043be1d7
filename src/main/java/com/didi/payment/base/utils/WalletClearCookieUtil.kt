package com.didi.payment.base.utils

import android.webkit.CookieManager
import com.didi.payment.commonsdk.net.WBaseNetModel

/** Removes the cookies that the wallet's web pages and requests keep for its domain. */
object WalletClearCookieUtil {

    fun clearCookiesFromDomain() {
        val manager = CookieManager.getInstance()
        val cookies = manager.getCookie(WBaseNetModel.HOST) ?: return
        for (cookie in cookies.split(";")) {
            val name = cookie.substringBefore("=").trim()
            if (name.isNotEmpty()) {
                manager.setCookie(WBaseNetModel.HOST, "$name=; Max-Age=0")
            }
        }
        manager.flush()
    }
}
