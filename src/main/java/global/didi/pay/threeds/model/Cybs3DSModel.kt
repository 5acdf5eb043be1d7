package global.didi.pay.threeds.model

/** One card 3DS check: the payment server's session and the 3DS channel it runs on. */
class Cybs3DSModel {
    var sessionId: String? = null
    var channelNameOf3ds: String? = null
}
