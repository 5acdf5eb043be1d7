/*
 * Runs a chain of verification steps for one verify descriptor. addVerificationEvent queues one
 * event per valid verify type on the shared RCVEventSequence and starts the first one. Each event
 * posts a trigger request. On success, SMS, email, card and CPF types open an RCVDialog that
 * receives this helper, and KYC and face types open certification through PaySecure, whose success
 * calls postVerifyConfirm. A successful confirm advances the sequence with the returned token. The
 * sessionId stored by addVerificationEvent goes into every trigger and confirm request, so that
 * call has to come first.
 */
package com.didiglobal.pay.rcv.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.didichuxing.foundation.rpc.RpcService
import com.didiglobal.pay.paysecure.CertificationResultListener
import com.didiglobal.pay.paysecure.PaySecure
import com.didiglobal.pay.paysecure.util.ToastUtil
import com.didiglobal.pay.rcv.R
import com.didiglobal.pay.rcv.net.RCVRequest
import com.didiglobal.pay.rcv.net.response.RCVAtoDomainResponse
import com.didiglobal.pay.rcv.net.response.RCVConfirmResponse
import com.didiglobal.pay.rcv.net.response.RCVResponse
import com.didiglobal.pay.rcv.net.response.RCVTriggerResponse
import com.didiglobal.pay.rcv.net.response.VerifyType
import com.didiglobal.pay.rcv.omega.RCVOmegaUtil
import com.didiglobal.pay.rcv.ui.RCVDialog
import org.json.JSONObject
import java.io.IOException

class RCVAtoUtil(
    val activity: FragmentActivity,
    val rcvEventSequence: RCVEventSequence
) {
    /**
     * Status strings compared against data.status in both trigger and confirm responses; any other
     * value takes the generic error branch.
     */
    companion object {
        const val RCV_REQUEST_STATE_SUCCESS = "success"
        const val RCV_REQUEST_STATE_FAIL = "fail"
        const val RCV_REQUEST_STATE_LIMIT = "limit"
    }

    /**
     * Loading flag for the default flow, set true only when no caller callback is passed.
     */
    val loadingAcyLiveData = MutableLiveData<Boolean>()

    /**
     * Null until addVerificationEvent accepts a descriptor, and replaced on each accepted call.
     */
    private var sessionId: String? = null

    fun addVerificationEvent(data: RCVAtoDomainResponse.RCVVerify, sessionId: String?) {
        // onClean runs before the validity check, so it also runs when the descriptor is rejected.
        rcvEventSequence.onClean()
        // A rejected descriptor fails the sequence and leaves the previous sessionId in place.
        if (!data.isAllValid) {
            rcvEventSequence.onFailure()
            return
        }
        this@RCVAtoUtil.sessionId = sessionId

        // Each queued event runs its trigger request only when the sequence reaches it. For
        // example, types [SMS, FACE] queue two events, and executeNext starts the SMS trigger.
        data.validVerifyTypes.forEach { type ->
            rcvEventSequence.addEvent {
                // A null name is sent as an empty string.
                doValidVerifyTypeEvent(data.name ?: "", type)
            }
        }
        rcvEventSequence.executeNext()
    }

    fun doValidVerifyTypeEvent(
        name: String?,
        verifyType: VerifyType,
        triggerEvent: ((triggerId: String?) -> Unit)? = null
    ) {
        // A null triggerEvent means the default flow: loading is shown, and success goes on to
        // doVerify. With a callback, the caller gets only the triggerId.
        if (triggerEvent == null) {
            loadingAcyLiveData.value = true
        }
        RCVRequest.postVerifyTrigger(
            name,
            verifyType.name,
            sessionId,
            object : RpcService.Callback<RCVResponse<RCVTriggerResponse>> {
                override fun onFailure(exception: IOException?) {
                    if (triggerEvent == null) {
                        loadingAcyLiveData.value = false
                    }
                    rcvEventSequence.onFailure()
                    ToastUtil.showError(activity, R.string.pay_rcv_server_error)
                }

                override fun onSuccess(value: RCVResponse<RCVTriggerResponse>?) {
                    // Cleared on every success, even with a triggerEvent, unlike the failure path.
                    loadingAcyLiveData.value = false
                    when (value?.data?.status) {
                        RCV_REQUEST_STATE_SUCCESS -> {
                            if (triggerEvent == null) {
                                // A success status without data still fails the sequence.
                                value.data?.let { doVerify(it, name, verifyType) } ?: run {
                                    rcvEventSequence.onFailure()
                                    ToastUtil.showError(activity, R.string.pay_rcv_server_error)
                                }
                            } else {
                                // The triggerId passed on may be null.
                                triggerEvent(value.data?.verifyInfo?.triggerId)
                            }
                        }
                        RCV_REQUEST_STATE_LIMIT -> {
                            rcvEventSequence.onLimit(RCVEventResult.LIMIT(errorInfo = value.data?.errorInfo))
                        }
                        else -> {
                            val title = value?.data?.errorInfo?.title
                            // With a non-empty server title, only the toast appears. The sequence
                            // gets no onFailure and stays on the current step.
                            if (title != null && title.length > 0) {
                                ToastUtil.showError(activity, title)
                            } else {
                                ToastUtil.showError(activity, R.string.pay_rcv_server_error)
                                rcvEventSequence.onFailure()
                            }
                        }
                    }

                }
            }
        )
    }

    fun doVerify(
        value: RCVTriggerResponse,
        name: String?,
        currentVerifyType: VerifyType
    ) {
        // Types not listed do nothing, so the sequence does not move on.
        when (currentVerifyType) {
            VerifyType.SMS_VERIFY,
            VerifyType.EMAIL_VERIFY,
            VerifyType.CARD_VERIFY,
            VerifyType.CPF_VERIFY -> {
                RCVDialog(activity, name, currentVerifyType, value, this).triggerVerify()
            }
            VerifyType.FULL_KYC_VERIFY,
            VerifyType.FACE_REC_VERIFY  -> {
                openCertification(activity, name, currentVerifyType, value)
            }
            else -> {}
        }
    }

    fun postVerifyConfirm(
        name: String?,
        currentVerifyType: VerifyType,
        answer: String,
        triggerId: String?,
        result: ((RCVResponse<RCVConfirmResponse>?) -> Unit)? = null
    ) {
        // As in doValidVerifyTypeEvent, a caller callback suppresses the loading flag.
        if (result == null) {
            loadingAcyLiveData.value = true
        }
        RCVRequest.postVerifyConfirm(
            name,
            currentVerifyType.name,
            answer,
            sessionId,
            triggerId ?: "",
            object : RpcService.Callback<RCVResponse<RCVConfirmResponse>> {
                override fun onSuccess(value: RCVResponse<RCVConfirmResponse>?) {
                    // The callback runs before the status is handled, and the sequence is still
                    // advanced or limited below.
                    result?.invoke(value)
                    if (result == null) {
                        loadingAcyLiveData.value = false
                    }

                    when (value?.data?.status) {
                        RCV_REQUEST_STATE_SUCCESS -> {
                            RCVOmegaUtil.trackVerificationResult(currentVerifyType, true)
                            // The confirm token is handed to the sequence as the result of this
                            // step.
                            rcvEventSequence.executeNext(RCVEventResult.SUCCESS(value.data?.token))
                        }
                        RCV_REQUEST_STATE_LIMIT -> {
                            RCVOmegaUtil.trackVerificationResult(currentVerifyType, false)
                            rcvEventSequence.onLimit(RCVEventResult.LIMIT(errorInfo = value.data?.errorInfo))
                        }
                        else -> {
                            RCVOmegaUtil.trackVerificationResult(currentVerifyType, false)
                            // A rejected answer does not fail the sequence, so the same step can
                            // be confirmed again. The toast is left to the caller when a callback
                            // exists.
                            if (result == null) {
                                ToastUtil.showError(activity, R.string.pay_rcv_server_error)
                            }
                        }
                    }
                }

                // A transport failure fails the sequence even when a caller callback is present.
                override fun onFailure(exception: IOException?) {
                    result?.invoke(null)
                    if (result == null) {
                        loadingAcyLiveData.value = false
                    }
                    rcvEventSequence.onFailure()
                    ToastUtil.showError(activity, R.string.pay_rcv_server_error)
                    RCVOmegaUtil.trackVerificationResult(currentVerifyType, false)
                }
            }
        )
    }

    private fun openCertification(
        activity: FragmentActivity,
        name: String?,
        currentVerifyType: VerifyType,
        response: RCVTriggerResponse
    ) {
        RCVOmegaUtil.trackVerificationClick(currentVerifyType, "confirm", name)
        // A missing face session becomes an empty string, while bizCode may stay null.
        val faceSessionId = response.verifyInfo?.faceSession ?: ""
        val bizCode = response.verifyInfo?.bizCode
        // Only face verification requires both values; full KYC proceeds even when they are
        // missing.
        if (currentVerifyType == VerifyType.FACE_REC_VERIFY) {
            if (bizCode.isNullOrEmpty() || faceSessionId.isEmpty()) {
                rcvEventSequence.onFailure()
                return
            }
        }
        val jsonObject = JSONObject()
        jsonObject.put("biz_code", bizCode)
        jsonObject.put("face_recog_session_id", faceSessionId)

        // When no certification listener is registered, nothing is opened and the sequence waits.
        PaySecure.openCertificationListener?.openCert(
            activity,
            currentVerifyType.name,
            jsonObject.toString(),
            -1,
            "scene",
            object : CertificationResultListener {
                override fun onSuccess(userVerificationParams: String) {
                    postVerifyConfirm(
                        name,
                        currentVerifyType,
                        if (currentVerifyType == VerifyType.FULL_KYC_VERIFY) "pass"
                        else faceSessionId,
                        response.triggerId)
                }

                override fun onFailure(status: String, desc: String) {
                    RCVOmegaUtil.trackVerificationResult(currentVerifyType, false)
                    rcvEventSequence.onFailure()
                }

                // A retry request from certification is treated like a failure.
                override fun retry() {
                    RCVOmegaUtil.trackVerificationResult(currentVerifyType, false)
                    rcvEventSequence.onFailure()
                }
            }
        )
    }

    /**
     * Forwards cancellation to the sequence without tracking or resetting loading.
     */
    fun onCancel() {
        rcvEventSequence.onCancel()
    }
}
