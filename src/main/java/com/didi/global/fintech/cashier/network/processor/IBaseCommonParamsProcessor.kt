/*
 * Hook that populates common request parameters and returns the same typed object.
 */
package com.didi.global.fintech.cashier.network.processor

import com.didi.global.fintech.cashier.model.net.request.CashierRequestCommonParams

interface IBaseCommonParamsProcessor {
    fun <T: CashierRequestCommonParams> process(param: T): T
}
