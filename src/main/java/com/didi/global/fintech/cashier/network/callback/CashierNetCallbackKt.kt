/*
 * Adapts raw RpcService callbacks into cashier callbacks by unwrapping the CashierBaseResponse
 * envelope. A reply counts as success only when the response and its content exist, errno is
 * exactly 0 and data is non-null. Every other reply becomes a CashierError passed to onFailure,
 * and transport IOExceptions become NET_ERROR. The 3DS variant follows the same path and also
 * forwards any threedsError found in the data body of a failed reply.
 */
@file:JvmName("CashierNetCallbackKt")

package com.didi.global.fintech.cashier.network.callback

import android.util.Log
import com.didi.global.fintech.cashier.model.CashierError
import com.didi.global.fintech.cashier.model.net.response.CashierBaseResponse
import com.didi.global.fintech.cashier.model.net.response.PaymentThreeDSDetailsResponse
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import com.didichuxing.foundation.rpc.RpcRequest
import com.didichuxing.foundation.rpc.RpcResponseProxy
import com.didichuxing.foundation.rpc.RpcService
import com.google.gson.Gson
import java.io.IOException

/**
 * Model is reified so its runtime class can be logged, which requires the function to be inline;
 * the returned object is handed to the RPC layer, which calls exactly one of its two methods per
 * request.
 */
internal inline fun <reified Model> getBaseResponseCallback(callback: CashierNetCallback<Model>): RpcService.CallbackV2<CashierBaseResponse<Model>> {
    return object : RpcService.CallbackV2<CashierBaseResponse<Model>> {
        override fun onSuccess(response: RpcResponseProxy<CashierBaseResponse<Model>>?) {
            // A null response or null content makes errno compare as null, so nt is false; for
            // example, errno 1001 also gives false and goes down the failure branch.
            val nt = (response != null && response.content?.errno == 0)
            Log.i("Lumio", "onSuccess: ${response?.content}")
            Log.i("Lumio", "onSuccess: ${Model::class.java}")
            if (!nt) {
                // This covers a missing response or a missing envelope, and the early return keeps
                // the !! dereferences below from throwing.
                if (response?.content == null) {
                    callback.onFailure(CashierError.SERVER_UNKNOWN_ERR)
                    return
                }
                // A business error keeps the server errno, replaces a missing title or message
                // with an empty string, and carries failedDetail along.
                callback.onFailure(
                    CashierError(
                        response!!.content!!.errno,
                        response.content?.errtitle ?: "",
                        response.content?.errmsg ?: "",
                        response.content?.failedDetail
                    )
                )
            } else {
                // errno 0 with null data is still reported as SERVER_UNKNOWN_ERR, so
                // callback.onSuccess is never handed a null model.
                if (response?.content?.data != null) {
                    val gson = Gson()
                    Log.i("Lumio", "onSuccess: ${(gson.toJson(response.content?.data))}")
                    callback.onSuccess(response.content?.data!!)
                } else {
                    Log.i("Lumio", "NET_ERROR: XXXXXXXXXXXXXXXXXXXXXXX1")
                    RuntimeException().printStackTrace()
                    callback.onFailure(CashierError.SERVER_UNKNOWN_ERR)
                }
            }
        }

        /**
         * Transport-level failure with no parsed body; request and exception may both be null, and
         * only NET_ERROR reaches the caller.
         */
        override fun onFailure(request: RpcRequest?, exception: IOException?) {
            Log.i("Lumio", "NET_ERROR: XXXXXXXXXXXXXXXXXXXXXXX2")
            Log.i("Lumio", "NET_ERROR: ${request?.url}")
            exception?.printStackTrace()
            callback.onFailure(CashierError.NET_ERROR)
        }
    }
}

/**
 * Same envelope handling as getBaseResponseCallback but for a fixed response type, reporting
 * through ThreeDSErrorCallback so the 3DS error detail can travel with the CashierError.
 */
internal inline fun getPaymentThreedsDetailsCallback(callback: ThreeDSErrorCallback): RpcService.CallbackV2<CashierBaseResponse<PaymentThreeDSDetailsResponse>> {
    return object : RpcService.CallbackV2<CashierBaseResponse<PaymentThreeDSDetailsResponse>> {
        override fun onSuccess(response: RpcResponseProxy<CashierBaseResponse<PaymentThreeDSDetailsResponse>>?) {
            val nt = (response != null && response.content?.errno == 0)
            var error: ThreedsErrorModel? = null
            var detailResponse: PaymentThreeDSDetailsResponse? = null
            if (!nt) {
                // On a nonzero errno the server may still send a data body, so the 3DS error is
                // read from it before the null-envelope check.
                error = response?.content?.data?.threedsError
                if (response?.content == null) {
                    callback.onFailure(CashierError.SERVER_UNKNOWN_ERR, null)
                    return
                }
                // When threedsError is present it is passed as the second argument; otherwise the
                // same CashierError is sent with null.
                if (error != null) {
                    callback.onFailure(
                        CashierError(
                            response!!.content!!.errno,
                            response.content?.errtitle ?: "",
                            response.content?.errmsg ?: ""
                        ),
                        response.content?.data?.threedsError
                    )
                } else {
                    callback.onFailure(
                        CashierError(
                            response!!.content!!.errno,
                            response.content?.errtitle ?: "",
                            response.content?.errmsg ?: ""
                        ), null
                    )
                }
            } else {
                // As in the generic callback, errno 0 without data is treated as an unknown server
                // error.
                if (response?.content?.data != null) {
                    val gson = Gson()
                    Log.i("Lumio", "onSuccess: ${(gson.toJson(response.content?.data))}")
                    detailResponse = response.content?.data!!
                    callback.onSuccess(detailResponse)
                } else {
                    Log.i("Lumio", "NET_ERROR: XXXXXXXXXXXXXXXXXXXXXXX1")
                    RuntimeException().printStackTrace()
                    callback.onFailure(CashierError.SERVER_UNKNOWN_ERR, null)
                }

            }
        }

        /**
         * No body exists on a transport failure, so the 3DS detail is always null here.
         */
        override fun onFailure(request: RpcRequest?, exception: IOException?) {
            Log.i("Lumio", "NET_ERROR: XXXXXXXXXXXXXXXXXXXXXXX2")
            Log.i("Lumio", "NET_ERROR: ${request?.url}")
            exception?.printStackTrace()
            callback.onFailure(CashierError.NET_ERROR, null)
        }
    }
}
