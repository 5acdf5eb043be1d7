package com.didi.payment.commonsdk.spi

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

/** An exit survey: its question and answers; an answer may carry a toast or a stay-or-go popup. */
class SurveyQuestionResp : WBaseResp() {
    var data: Data? = null

    class Data : Serializable {
        var title: String? = null
        var items: List<Item>? = null
    }

    class Item : Serializable {
        var qid: Int = -1
        var text: String? = null
        var toast: String? = null
        var holdPopup: HoldPopup? = null
    }

    /** The popup that asks the user to stay: type tells which offer it is. */
    class HoldPopup : Serializable {
        var type: Int = -1
        var title: String? = null
        var content: String? = null
        var positiveText: String? = null
        var negativeText: String? = null
        var linkUrl: String? = null
    }
}
