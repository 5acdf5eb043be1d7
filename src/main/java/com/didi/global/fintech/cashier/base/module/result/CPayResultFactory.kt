/*
 * Each builder fills a CPayResult with a fixed status and failed system. A 3DS cancel gives CANCEL
 * and a 3DS failure gives FAILED, both with three_ds as the failed system. A network error gets a
 * fixed code and message.
 */
package com.didi.global.fintech.cashier.base.module.result

import android.content.Context

/** Builds the pay results of the cashier's failure paths. */
object CPayResultFactory {
    @JvmStatic
    fun new3DSCancelResult(threeDSErrorCode: String? = null, threeDSErrorMsg: String? = null) =
        CPayResult(CPayStatus.CANCEL, threeDSErrorCode, threeDSErrorMsg, "three_ds")

    @JvmStatic
    fun new3DSFailResult(errorCode: String? = null, errorMsg: String? = null) =
        CPayResult(CPayStatus.FAILED, errorCode, errorMsg, "three_ds")

    /**
     * The context is not read.
     */
    @JvmStatic
    fun newNetErrResult(context: Context?) =
        CPayResult(CPayStatus.FAILED, "net_error", "network error", "network")

    /**
     * failedCode and failedMsg become errorCode and errorMsg; the status defaults to FAILED, and
     * the context is not read.
     */
    @JvmStatic
    fun newApiFailResult(
        context: Context?,
        payStatus: CPayStatus = CPayStatus.FAILED,
        failedSystem: String? = null,
        failedCode: String? = null,
        failedMsg: String? = null,
        customerService: String? = null
    ) = CPayResult(payStatus, failedCode, failedMsg, failedSystem, customerService)
}
