/*
 * Sealed set of outcomes that RCVEventSequence passes to its callback; as data classes, two CANCEL
 * values with the same str compare equal.
 */
package com.didiglobal.pay.rcv.util

import com.didiglobal.pay.rcv.net.response.ErrorInfo

sealed class RCVEventResult {
    data class SUCCESS(val token: String?) : RCVEventResult()
    data class FAILURE(val code: Int? = -1, val desc: String? = null) : RCVEventResult()
    data class LIMIT(val errorInfo: ErrorInfo?) : RCVEventResult()
    data class CANCEL(val str: String? = null): RCVEventResult()
    data class RcvNULL(val str: String? = null):RCVEventResult()
}
