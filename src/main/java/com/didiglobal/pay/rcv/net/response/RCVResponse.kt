package com.didiglobal.pay.rcv.net.response

/** The risk server's envelope. */
class RCVResponse<T> {
    var errno: Int = -1
    var errmsg: String? = null
    var data: T? = null
}

/** Why a verification failed or is limited, as the server words it. */
class ErrorInfo {
    var title: String? = null
    var content: String? = null
}

/** The answer to a verification trigger: the input to ask for, or why not. */
class RCVTriggerResponse {
    var status: String? = null
    var errorInfo: ErrorInfo? = null
    var triggerId: String? = null
    var verifyInfo: VerifyInfo? = null

    class VerifyInfo {
        var title: String? = null
        var subTitle: String? = null
        var triggerId: String? = null
        var logo: String? = null
        var tip: String? = null
        var faceSession: String? = null
        var bizCode: String? = null
    }
}

/** The answer to a verification: passed (with its token), failed or limited. */
class RCVConfirmResponse {
    var status: String? = null
    var token: String? = null
    var errorInfo: ErrorInfo? = null
}
