package com.didi.payment.wallet.global.wallet.penalty.resp

import java.io.Serializable

/** A file of a document; one with no fileKey is the slot to add one. */
class File : Serializable {
    var status: Int? = null
    var fileKey: String? = null
    var format: String? = null
}
