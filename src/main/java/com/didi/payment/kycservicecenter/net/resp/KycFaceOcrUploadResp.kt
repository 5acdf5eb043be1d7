package com.didi.payment.kycservicecenter.net.resp

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

/** An upload's answer: how many step checks to make (times), how far apart, and the waiting page. */
class KycFaceOcrUploadResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var times: Int? = null
        var delayTime: Long? = null
        var resultData: RotationData.ResultData? = null
    }
}
