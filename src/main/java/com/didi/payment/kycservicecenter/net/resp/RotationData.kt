/*
 * Result of a step check, carried by KycCheckResp; KycFaceOcrUploadResp reuses ResultData, and the
 * face state pages show its title and subTitle.
 */
package com.didi.payment.kycservicecenter.net.resp

import java.io.Serializable

/** A step check's answer: result 0 still checking, 1 failed, 2 passed. */
class RotationData : Serializable {
    var result: Int? = null
    var resultMsg: String? = null
    var resultData: ResultData? = null

    class ResultData : Serializable {
        var logData: String? = null
        var toastMessage: String? = null
        var title: String? = null
        var subTitle: String? = null
        var iconUrl: String? = null
    }
}
