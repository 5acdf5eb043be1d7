package com.didiglobal.pay.rcv.net.response

import java.io.Serializable

/** The risk check the server asks for ("ato domain"). */
class RCVAtoDomainResponse : Serializable {
    var verify: RCVVerify? = null

    /** A risk check: its business name and the verifications it needs, in order. */
    class RCVVerify : Serializable {
        var name: String? = null
        var verifyTypes: List<String>? = null

        /** Whether every listed verification is one this app can run. */
        val isAllValid: Boolean
            get() = verifyTypes?.all { VerifyType.of(it) != null } ?: false

        val validVerifyTypes: List<VerifyType>
            get() = verifyTypes?.mapNotNull { VerifyType.of(it) } ?: emptyList()
    }
}
