/*
 * Runs the document step's three requests against the KYC server and gives each answer to the page
 * through its own LiveData: the guide, a capture session for an ID type, and the upload of what
 * the capture produced. Each request sets the shared loading flag. The private callback helper
 * clears the flag on either outcome, then either publishes the answer or sets the error flag.
 * mTaskId should be set before any call, because all three requests send it.
 */
package com.didi.payment.kycservicecenter.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.kycservicecenter.net.KycNetModel
import com.didi.payment.kycservicecenter.net.resp.KycFaceOcrUploadResp
import com.didi.payment.kycservicecenter.net.resp.KycIdResp
import com.didi.payment.kycservicecenter.net.resp.KycOcrGuideResp
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

/** The document step: its guide page, a capture session, and the captured document's upload. */
class KycOcrVM(application: Application) : WBaseViewModel(application) {
    private val netModel = KycNetModel(application)
    var mTaskId: String? = null
    /**
     * The page fills this from the capture's result before uploadOcrData sends it. Any field left
     * unset goes out with its default: -1 or an empty string.
     */
    val uploadData = UploadData()
    val error = MutableLiveData<Boolean>()
    val kycOcrGuide = MutableLiveData<KycOcrGuideResp>()
    val kycIdData = MutableLiveData<KycIdResp>()
    val kycOcrUpload = MutableLiveData<KycFaceOcrUploadResp>()

    /** What the capture gave: the kind of document (imgType), its images and the capture's error code. */
    class UploadData {
        var imgType: Int = -1
        var errCode: String = ""
        var frontImage: String = ""
        var backImage: String = ""
        var picType: String = ""
    }

    override fun loadData() {
        isLoading().value = true
        netModel.getOcrGuide(mTaskId, callback { kycOcrGuide.value = it })
    }

    fun getSessionId(idType: String) {
        isLoading().value = true
        netModel.getOcrSession(mTaskId, idType, callback { kycIdData.value = it })
    }

    /**
     * The body's keys are the server's field names. idType comes from the caller, not from
     * uploadData.
     */
    fun uploadOcrData(idType: String) {
        isLoading().value = true
        netModel.uploadOcr(mapOf("task_id" to mTaskId, "id_type" to idType, "img_type" to uploadData.imgType,
            "err_code" to uploadData.errCode, "front_image" to uploadData.frontImage,
            "back_image" to uploadData.backImage, "pic_type" to uploadData.picType), callback { kycOcrUpload.value = it })
    }

    /**
     * Turns a LiveData setter into an RPC callback. A null answer only clears the loading flag and
     * publishes nothing, so observers see only non-null answers.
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
