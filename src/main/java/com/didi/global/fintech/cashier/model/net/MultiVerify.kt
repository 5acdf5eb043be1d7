package com.didi.global.fintech.cashier.model.net

import com.didi.global.fintech.cashier.model.net.request.Result3DS

/** Whether a multi-verify's 3DS part has the card 3DS (Cybs) step. */
fun isMultiVerifyContainCybs(result3DS: Result3DS?): Boolean =
    result3DS?.steps?.contains("cybs") == true
