package com.didiglobal.pay.paysecure.net.pojo.response

/** The payment-security server's envelope: errno 0 is success, else errmsg says why. */
class PaySecureResponse<T> {
    var errno: Int = -1
    var errmsg: String? = null
    var data: T? = null
}
