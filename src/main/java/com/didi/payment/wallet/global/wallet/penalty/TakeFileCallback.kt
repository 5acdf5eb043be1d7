/*
 * Callbacks for a file with its type, status, parent id and doc index, for a deletion, and for an
 * error doc id.
 */
package com.didi.payment.wallet.global.wallet.penalty

import com.didi.payment.wallet.global.wallet.penalty.resp.File

interface TakeFileCallback {

    fun onFile(file: String, type: String, status: Int, parentId: Int, data: File, docIndex: Int)

    fun onDelete(file: File, parentId: Int, docIndex: Int)

    fun addErrorDocId(docId: String)
}
