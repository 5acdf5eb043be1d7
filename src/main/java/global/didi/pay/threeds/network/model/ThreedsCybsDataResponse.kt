package global.didi.pay.threeds.network.model

/**
 * What the payment server answers for a finished card 3DS check: the check's outcome and whether
 * the card's CVV must still be entered.
 */
class ThreedsCybsDataResponse {
    var sessionId: String? = null
    var channelNameOf3ds: String? = null
    var authenticationTransactionId: String? = null
    var eci: String? = null
    var cavv: String? = null
    var xid: String? = null
    var needCvv: Boolean = false
}
