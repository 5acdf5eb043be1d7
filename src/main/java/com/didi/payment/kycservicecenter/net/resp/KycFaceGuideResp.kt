/*
 * Reply for the face step's guide page, which KycFaceVM.loadData posts to kycFaceGuide: its copy,
 * pictures, button text and a bizCode.
 */
package com.didi.payment.kycservicecenter.net.resp

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

class KycFaceGuideResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var title: String? = null
        var icon: String? = null
        var image: String? = null
        var subTitle: String? = null
        var buttonTitle: String? = null
        var bizCode: String? = null
    }
}
