package global.didi.pay.threeds.config

import global.didi.pay.threeds.ui.theme.ThemeEnum

/**
 * The card 3DS (Cybs) method's settings: who pays, for which order, and the SDK environment.
 */
class Cybs3DSConfig : Base3DSConfig() {
    var uid: String? = null
    var orderId: String? = null
    var outTradeId: String? = null
    var fromSoda: Boolean = false
    var theme: ThemeEnum? = null
    var appVersion: String? = null
    var token: String? = null
    var terminalId: String? = null
    var sdkVersion: String? = null
    var testEnv: Boolean = false
}
