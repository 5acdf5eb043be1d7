/*
 * Sends the billing-info page's events to FinOmegaSDK, each under a fixed name with no parameters:
 * one for the page being shown, and one click each for confirm, area code, name, phone and email.
 */
package com.didi.payment.creditcard.global.v2.utils

import com.didi.payment.base.tracker.FinOmegaSDK

/** The events of the billing-info page. */
object CreditCardOmegaUtil {
    @JvmStatic
    fun billingInfoShowTrace() = FinOmegaSDK.trackEvent("gp_billinginfo_sw")

    @JvmStatic
    fun billingInfoConfirmCkTrace() = FinOmegaSDK.trackEvent("gp_billinginfo_confirm_ck")

    @JvmStatic
    fun billingInfoAreaCkTrace() = FinOmegaSDK.trackEvent("gp_billinginfo_area_ck")

    @JvmStatic
    fun billingInfoNameCkTrace() = FinOmegaSDK.trackEvent("gp_billinginfo_name_ck")

    @JvmStatic
    fun billingInfoPhoneCkTrace() = FinOmegaSDK.trackEvent("gp_billinginfo_phone_ck")

    @JvmStatic
    fun billingInfoEmailCkTrace() = FinOmegaSDK.trackEvent("gp_billinginfo_email_ck")
}
