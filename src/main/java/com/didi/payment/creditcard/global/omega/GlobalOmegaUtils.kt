/*
 * Sends the add-card page's click events to FinOmegaSDK, one fixed event name per method. The card
 * number, expiry and CVV events carry the caller's from value as their only parameter, while the
 * credit and debit choice events carry none.
 */
package com.didi.payment.creditcard.global.omega

import android.content.Context
import com.didi.payment.base.tracker.FinOmegaSDK

/** The events of the add-card page. */
object GlobalOmegaUtils {

    @JvmStatic
    fun trackAddCardPageCardNumberCK(context: Context?, from: String?) = FinOmegaSDK.trackEvent("gp_addcard_cardnumber_ck", "from", from)

    @JvmStatic
    fun trackAddCardPageExpirationCK(context: Context?, from: String?) = FinOmegaSDK.trackEvent("gp_addcard_expiration_ck", "from", from)

    @JvmStatic
    fun trackAddCardPageCvvCK(context: Context?, from: String?) = FinOmegaSDK.trackEvent("gp_addcard_cvv_ck", "from", from)

    @JvmStatic
    fun trackAddCardPageCreditCK(context: Context?) = FinOmegaSDK.trackEvent("gp_addcard_credit_ck")

    @JvmStatic
    fun trackAddCardPageDebitCK(context: Context?) = FinOmegaSDK.trackEvent("gp_addcard_debit_ck")
}
