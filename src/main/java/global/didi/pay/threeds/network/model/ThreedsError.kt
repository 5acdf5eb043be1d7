package global.didi.pay.threeds.network.model

/**
 * A 3DS failure or cancel: its code and detail. The companion's values are the ones the 3DS
 * methods report themselves.
 */
class ThreedsError() {
    var errCode: String? = null
    var errDetail: String? = null

    constructor(errCode: String?, errDetail: String?) : this() {
        this.errCode = errCode
        this.errDetail = errDetail
    }

    override fun toString(): String = "ThreedsError(errCode=$errCode, errDetail=$errDetail)"

    companion object {
        val UNKNOWN_ERROR = ThreedsError("-1", "Unknown error")
        val SDK_ERROR = ThreedsError("-2", "3DS SDK error")
        val THREE_DS_USER_CANCEL = ThreedsError("-3", "3DS verification canceled")
        val CVV_USER_CANCEL = ThreedsError("-4", "CVV verification canceled")
    }
}
