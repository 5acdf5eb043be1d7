package global.didi.pay.threeds.network.model

/** The payment server's envelope: errno 0 with data, or an error. */
class ThreedsResponse<T> {
    var errno: Int = -1
    var errmsg: String? = null
    var data: T? = null
}
