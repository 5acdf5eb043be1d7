/*
 * Reply for the document step's guide page: its copy and picture, plus channelList, the document
 * kinds the user may choose among, each with its own title, icon and optional coloured label.
 */
package com.didi.payment.kycservicecenter.net.resp

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

class KycOcrGuideResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var title: String? = null
        var icon: String? = null
        var image: String? = null
        var explanation: String? = null
        var buttonTitle: String? = null
        var channelList: java.util.ArrayList<Channel>? = null
    }

    /** A document kind: type 0 CNH, 1 RG, 2 RNE, 3 digital CNH. */
    class Channel : Serializable {
        var type: Int? = null
        var title: String? = null
        var subTitle: String? = null
        var icon: String? = null
        var labelText: String? = null
        var labelColor: String? = null
    }
}
