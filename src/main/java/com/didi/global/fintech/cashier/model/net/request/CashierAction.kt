package com.didi.global.fintech.cashier.model.net.request

import com.didiglobal.pay.rcv.net.response.RCVAtoDomainResponse
import java.io.Serializable

/**
 * A step the server asks the cashier to take next, by name, with its data.
 */
class CashierAction : Serializable {
    var action: String? = null
    var actionData: CashierActionData? = null

    fun threeDSV2(): Boolean = action == THREE_DS_V2

    fun verify(): Boolean = action == MULTI_VERIFY

    companion object {
        const val PAY_SUCCESS = "pay_success"
        const val THREE_DS_V2 = "three_ds_v2"
        const val MULTI_VERIFY = "multi_verify"
        const val PIX_CODE = "pix_code"
        const val PIX_OPEN_BANKING = "pix_openbanking"
    }
}

class CashierActionData : Serializable {
    var sessionId: String? = null
    var channelNameOf3ds: String? = null
    var cvvCardInfo: CVVCardInfo? = null
    var atoDomain: RCVAtoDomainResponse.RCVVerify? = null
    var result3DS: Result3DS? = null
    var pixCode: String? = null
}

/** The 3DS part of a multi-verify: its steps, its channel and the card whose CVV it may need. */
class Result3DS : Serializable {
    var steps: List<String>? = null
    var channelNameOf3ds: String? = null
    var extra_info: CVVCardInfo? = null
}

/** The card a CVV is asked for. */
class CVVCardInfo : Serializable {
    var cardIndex: String? = null
    var brand: String? = null
    var lastFour: String? = null
}
