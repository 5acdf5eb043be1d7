/*
 * Each request turns loading on, and its reply is posted to one LiveData: the guide to
 * kycFaceGuide, the session to kycFaceId and the upload reply to kycFaceUpload. A transport
 * failure posts true to error instead. Every request sends mTaskId as it is at call time, null
 * included.
 */
package com.didi.payment.kycservicecenter.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.kycservicecenter.net.KycNetModel
import com.didi.payment.kycservicecenter.net.resp.KycFaceGuideResp
import com.didi.payment.kycservicecenter.net.resp.KycFaceOcrUploadResp
import com.didi.payment.kycservicecenter.net.resp.KycIdResp
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

/** The face step: its guide page, a face session, and the face check's upload. */
class KycFaceVM(application: Application) : WBaseViewModel(application) {
    private val netModel = KycNetModel(application)
    var mTaskId: String? = null
    val error = MutableLiveData<Boolean>()
    val kycFaceGuide = MutableLiveData<KycFaceGuideResp>()
    val kycFaceId = MutableLiveData<KycIdResp>()
    val kycFaceUpload = MutableLiveData<KycFaceOcrUploadResp>()

    override fun loadData() {
        isLoading().value = true
        netModel.getFaceGuide(mTaskId, callback { kycFaceGuide.value = it })
    }

    fun getFaceId(bizCode: String, idType: String) {
        isLoading().value = true
        netModel.getFaceId(mTaskId, bizCode, idType, callback { kycFaceId.value = it })
    }

    fun uploadData(idType: String, sessionId: String, code: Int, level: String?) {
        isLoading().value = true
        // Keys are sent as they stand, and a null level or task id goes into the map as null.
        netModel.uploadFace(mapOf("task_id" to mTaskId, "id_type" to idType, "session_id" to sessionId,
            "code" to code, "level" to level), callback { kycFaceUpload.value = it })
    }

    /**
     * Shared by the three requests. Loading ends on both paths, but a null reply is dropped
     * without setting error, so observers hear nothing.
     */
    private fun <T> callback(done: (T) -> Unit) = object : RpcService.Callback<T?> {
        override fun onSuccess(value: T?) {
            isLoading().value = false
            if (value != null) done(value)
        }

        override fun onFailure(e: IOException?) {
            isLoading().value = false
            error.value = true
        }
    }
}
