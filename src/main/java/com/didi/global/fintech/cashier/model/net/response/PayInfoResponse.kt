package com.didi.global.fintech.cashier.model.net.response

/** The pay info the cashier page shows: here, the policy the user agrees to before paying. */
class PayInfoResponse {
    var policyInfo: PolicyInfo? = null

    class PolicyInfo {
        var agreeText: String? = null
    }
}
