/*
 * Each method sends one fixed telemetry event through OmegaSDKAdapter. Only the click and error
 * events carry an attribute: the pressed button or the error message, which may be null.
 */
package com.didiglobal.pay.paysecure.prepaidcard

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter

/** The prepaid-card PIN dialog's telemetry. */
object TrackerManager {
    fun trackInputCardPwd() = OmegaSDKAdapter.trackEvent("fin_prepaidcard_input_pin_sw")

    /**
     * button is sent as given, under the key "button".
     */
    fun trackInputCardPwdClick(button: String) =
        OmegaSDKAdapter.trackEvent("fin_prepaidcard_input_pin_ck", mapOf("button" to button))

    fun trackInputCardPwdDone() = OmegaSDKAdapter.trackEvent("fin_prepaidcard_input_pin_done")

    fun trackInputCardPwdError(msg: String?) =
        OmegaSDKAdapter.trackEvent("fin_prepaidcard_input_pin_error", mapOf("msg" to msg))

    fun trackInputCardPwdLimit() = OmegaSDKAdapter.trackEvent("fin_prepaidcard_input_pin_limit_sw")

    fun trackInputCardPwdLimitClick() = OmegaSDKAdapter.trackEvent("fin_prepaidcard_input_pin_limit_ck")
}
