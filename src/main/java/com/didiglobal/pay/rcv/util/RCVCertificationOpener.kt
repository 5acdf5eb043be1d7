package com.didiglobal.pay.rcv.util

import android.app.Activity
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.DiFaceParam
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.didiglobal.pay.paysecure.CertificationResultListener
import com.didiglobal.pay.paysecure.OpenCertificationListener
import com.didiglobal.pay.rcv.net.response.VerifyType
import org.json.JSONObject

/**
 * The app's certification opener that the payment SDK asks for a risk check's face recognition:
 * the face SDK runs in the check's face session, and a recognised face passes it. Full KYC has no
 * screen here, so it fails.
 */
@ServiceProvider(OpenCertificationListener::class)
class RCVCertificationOpener : OpenCertificationListener {

    override fun openCert(activity: Activity, type: String, params: String, requestCode: Int, scene: String,
                          listener: CertificationResultListener) {
        if (type != VerifyType.FACE_REC_VERIFY.name) {
            listener.onFailure("-1", "$type is not available")
            return
        }
        val json = JSONObject(params)
        val faceParam = DiFaceParam().apply {
            bizCode = json.optString("biz_code").toIntOrNull() ?: 0
            sessionId = json.optString("face_recog_session_id")
        }
        DiFace.startFaceRecognition(faceParam) { result ->
            if (result.code == FACE_OK) listener.onSuccess(faceParam.sessionId)
            else listener.onFailure(result.code.toString(), "face not recognised")
        }
    }

    companion object {
        /** The face SDK's code for a recognised face. */
        const val FACE_OK = 100
    }
}
