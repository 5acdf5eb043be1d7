package com.didi.payment.pix.home

import java.io.Serializable

class PixChannelResp {
    /** The help entry of the Pix pages: a web or router address. */
    class LearnMoreSection : Serializable {
        var title: String? = null
        var linkUrl: String? = null
    }
}
