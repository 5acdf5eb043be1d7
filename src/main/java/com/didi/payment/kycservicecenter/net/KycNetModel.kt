/*
 * Wraps each KYC flow endpoint as one POST through WBaseNetModel. Each method builds a parameter
 * map, names the response class and passes on the caller's callback. The endpoints cover guidance,
 * step checks and finish, the two forms with address lookup, face capture and OCR. Each capture
 * step has a guide call, a session or id call, and an upload call. Callers give callbacks over
 * nullable response types, and cb adapts them to the non-null type that post takes.
 */
package com.didi.payment.kycservicecenter.net

import android.content.Context
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.commonsdk.spi.SurveyQuestionResp
import com.didi.payment.kycservicecenter.net.resp.KycAddressCodeResp
import com.didi.payment.kycservicecenter.net.resp.KycAddressListResp
import com.didi.payment.kycservicecenter.net.resp.KycCheckResp
import com.didi.payment.kycservicecenter.net.resp.KycFaceGuideResp
import com.didi.payment.kycservicecenter.net.resp.KycFaceOcrUploadResp
import com.didi.payment.kycservicecenter.net.resp.KycGuidesInfoResp
import com.didi.payment.kycservicecenter.net.resp.KycIdResp
import com.didi.payment.kycservicecenter.net.resp.KycInfoResp
import com.didi.payment.kycservicecenter.net.resp.KycOcrGuideResp
import com.didichuxing.foundation.rpc.RpcService

/**
 * The KYC flow's requests to the wallet's KYC service.
 */
class KycNetModel(context: Context) : WBaseNetModel(context) {

    /**
     * A null task id still goes into the map, as a null value.
     */
    fun getKycGuidance(taskId: String?, callback: RpcService.Callback<KycGuidesInfoResp?>) =
        post("/wallet/kyc/guidance", mapOf("task_id" to taskId), KycGuidesInfoResp::class.java, cb(callback))

    /**
     * count travels as a number, not text, beside the task and id type.
     */
    fun stepCheck(taskId: String?, idType: String, count: Int, callback: RpcService.Callback<KycCheckResp?>) =
        post("/wallet/kyc/step_check", mapOf("task_id" to taskId, "id_type" to idType, "count" to count),
            KycCheckResp::class.java, cb(callback))

    /**
     * code takes FinishCodeEnum's finishCode values, 1 complete or 0 interrupted. The reply is the
     * base WBaseResp with no data of its own.
     */
    fun kycFinish(idType: String, taskId: String?, code: Int, callback: RpcService.Callback<WBaseResp?>) =
        post("/wallet/kyc/finish", mapOf("task_id" to taskId, "id_type" to idType, "code" to code),
            WBaseResp::class.java, cb(callback))

    /** Blocking: call it off the main thread. */
    fun getSurveyQuestion(type: String, businessType: String): SurveyQuestionResp? =
        postSync("/wallet/kyc/survey", mapOf("type" to type, "business_type" to businessType), SurveyQuestionResp::class.java)

    /**
     * The CPF goes with the task and id type. The reply shares KycFaceOcrUploadResp with the form
     * 2, face and OCR uploads.
     */
    fun getForm1Upload(taskId: String?, idType: String, cpf: String, callback: RpcService.Callback<KycFaceOcrUploadResp?>) =
        post("/wallet/kyc/form1/upload", mapOf("task_id" to taskId, "id_type" to idType, "cpf" to cpf),
            KycFaceOcrUploadResp::class.java, cb(callback))

    /**
     * Fetches the second form's data for the task.
     */
    fun getForm2Info(taskId: String?, callback: RpcService.Callback<KycInfoResp?>) =
        post("/wallet/kyc/form2/info", mapOf("task_id" to taskId), KycInfoResp::class.java, cb(callback))

    /**
     * Looks up an address by zip code alone, with no task id.
     */
    fun getAddress(zipCode: String, callback: RpcService.Callback<KycAddressCodeResp?>) =
        post("/wallet/kyc/address", mapOf("zip_code" to zipCode), KycAddressCodeResp::class.java, cb(callback))

    /** The states, or with a state its cities. */
    fun getAddressList(state: String?, callback: RpcService.Callback<KycAddressListResp?>) =
        post("/wallet/kyc/address/list", mapOf("state" to state), KycAddressListResp::class.java, cb(callback))

    /**
     * The map is sent as given, so the caller must supply every key, task_id included.
     */
    fun uploadForm2(params: Map<String, Any?>, callback: RpcService.Callback<KycFaceOcrUploadResp?>) =
        post("/wallet/kyc/form2/upload", params, KycFaceOcrUploadResp::class.java, cb(callback))

    /**
     * Fetches the face capture guide for the task.
     */
    fun getFaceGuide(taskId: String?, callback: RpcService.Callback<KycFaceGuideResp?>) =
        post("/wallet/kyc/face/guide", mapOf("task_id" to taskId), KycFaceGuideResp::class.java, cb(callback))

    /**
     * Asks for an id for the face capture from the task, business code and id type. It shares
     * KycIdResp with getOcrSession.
     */
    fun getFaceId(taskId: String?, bizCode: String, idType: String, callback: RpcService.Callback<KycIdResp?>) =
        post("/wallet/kyc/face/id", mapOf("task_id" to taskId, "biz_code" to bizCode, "id_type" to idType),
            KycIdResp::class.java, cb(callback))

    /**
     * As with uploadForm2, the map is sent unchanged and nothing is added here.
     */
    fun uploadFace(params: Map<String, Any?>, callback: RpcService.Callback<KycFaceOcrUploadResp?>) =
        post("/wallet/kyc/face/upload", params, KycFaceOcrUploadResp::class.java, cb(callback))

    /**
     * Fetches the document capture guide for the task.
     */
    fun getOcrGuide(taskId: String?, callback: RpcService.Callback<KycOcrGuideResp?>) =
        post("/wallet/kyc/ocr/guide", mapOf("task_id" to taskId), KycOcrGuideResp::class.java, cb(callback))

    /**
     * Asks for an OCR session for the task and id type.
     */
    fun getOcrSession(taskId: String?, idType: String, callback: RpcService.Callback<KycIdResp?>) =
        post("/wallet/kyc/ocr/session", mapOf("task_id" to taskId, "id_type" to idType), KycIdResp::class.java, cb(callback))

    /**
     * The caller's map is sent as it is.
     */
    fun uploadOcr(params: Map<String, Any?>, callback: RpcService.Callback<KycFaceOcrUploadResp?>) =
        post("/wallet/kyc/ocr/upload", params, KycFaceOcrUploadResp::class.java, cb(callback))

    /**
     * Generic types are erased at run time, so the cast only satisfies the compiler and the same
     * callback object is passed on.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> cb(callback: RpcService.Callback<T?>): RpcService.Callback<T> = callback as RpcService.Callback<T>
}
