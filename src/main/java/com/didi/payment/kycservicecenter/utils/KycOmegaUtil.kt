/*
 * Sends KYC telemetry through FinOmegaSDK. Each named helper builds its own attribute map and
 * passes it through tracKycPub, which adds the task, business and campaign fields read from
 * KycConstant at call time.
 */
package com.didi.payment.kycservicecenter.utils

import com.didi.payment.base.tracker.FinOmegaSDK

/**
 * The KYC flow's telemetry: each event carries the task and the business it is for.
 */
object KycOmegaUtil {

    /**
     * The base fields go in first and the caller's map is added after, so a caller key such as
     * task_id overrides the base value; a null map sends only the base four.
     */
    fun tracKycPub(name: String, map: Map<String, Any?>? = null) {
        val attrs = HashMap<String, Any?>()
        attrs["task_id"] = KycConstant.omgTaskId
        attrs["sub_business_type"] = KycConstant.omgSubBusinessType
        attrs["activity_id"] = KycConstant.omgActivityId
        attrs["activity_type"] = KycConstant.omgActivityType
        map?.let { attrs.putAll(it) }
        FinOmegaSDK.trackEvent(name, attrs)
    }

    fun fin_kyc_center_en(from: String) = tracKycPub("fin_kyc_center_en", mapOf("from" to from))

    /**
     * duration is milliseconds since createdTime: created at 10000 and sent at 12500 gives 2500.
     */
    fun fin_kyc_center_ex(createdTime: Long, code: Int) = tracKycPub("fin_kyc_center_ex",
        mapOf("duration" to System.currentTimeMillis() - createdTime, "finish_code" to code))

    fun tracKycCenterBackCk(scene: String) = tracKycPub("fin_kyc_center_back_ck", mapOf("scene" to scene))

    /**
     * no_number may be null, and it is then put into the map as a null value.
     */
    fun fin_primary_kyc_form2_ck(button: Int, check: String? = null) =
        tracKycPub("fin_primary_kyc_form2_ck", mapOf("button_name" to button, "no_number" to check))

    /**
     * Sends only the text's length, never the text itself; for "12345" that is 5.
     */
    fun fin_primary_kyc_form2_typ(field: Int, text: String) =
        tracKycPub("fin_primary_kyc_form2_typ", mapOf("field" to field, "length" to text.length))

    fun fin_primary_kyc_face_verification_guidance_ck(button: Int) =
        tracKycPub("fin_primary_kyc_face_verification_guidance_ck", mapOf("button_name" to button))

    fun fin_primary_kyc_face_verification_result_bt(kind: Int, result: String, imgType: String? = null) =
        tracKycPub("fin_primary_kyc_face_verification_result_bt", mapOf("type" to kind, "result" to result, "img_type" to imgType))

    fun fin_ocr_facr_retry_ck(kind: Int) = tracKycPub("fin_ocr_facr_retry_ck", mapOf("type" to kind))

    fun fin_ocr_facr_retry_sw(kind: Int) = tracKycPub("fin_ocr_facr_retry_sw", mapOf("type" to kind))

    fun fin_kyc_welcome_page_ck(button: Int) = tracKycPub("fin_kyc_welcome_page_ck", mapOf("button_name" to button))

    fun fin_full_kyc_document_choose_ck(kind: Int) = tracKycPub("fin_full_kyc_document_choose_ck", mapOf("type" to kind))

    fun fin_kyc_center_ocr_callback_feild_en(code: String, msg: String?, imgType: String) =
        tracKycPub("fin_kyc_center_ocr_callback_feild_en", mapOf("code" to code, "msg" to msg, "img_type" to imgType))

    fun fin_face_fail_intercept_ck(button: Int) = tracKycPub("fin_face_fail_intercept_ck", mapOf("button_name" to button))
}
