/*
 * Each method sends one telemetry event through OmegaSDKAdapter, with the verification's enum name
 * as verify_type. Clicks add the button and business name; results add 1 for passed and 0 for
 * failed.
 */
package com.didiglobal.pay.rcv.omega

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter
import com.didiglobal.pay.rcv.net.response.VerifyType

/** The risk verification's telemetry: shown, clicked (confirm or cancel) and its result. */
object RCVOmegaUtil {

    fun trackVerificationShow(type: VerifyType) =
        OmegaSDKAdapter.trackEvent("fin_rcv_verification_sw", mapOf("verify_type" to type.name))

    /**
     * bizName may be null and is sent as such.
     */
    fun trackVerificationClick(type: VerifyType, button: String, bizName: String?) =
        OmegaSDKAdapter.trackEvent("fin_rcv_verification_ck",
            mapOf("verify_type" to type.name, "button" to button, "biz_name" to bizName))

    fun trackVerificationResult(type: VerifyType, passed: Boolean) =
        OmegaSDKAdapter.trackEvent("fin_rcv_verification_result_bt",
            mapOf("verify_type" to type.name, "result" to if (passed) 1 else 0))
}
