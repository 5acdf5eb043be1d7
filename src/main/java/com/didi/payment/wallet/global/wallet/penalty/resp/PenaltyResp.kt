package com.didi.payment.wallet.global.wallet.penalty.resp

import com.didi.payment.commonsdk.net.WBaseResp
import java.io.Serializable

/** A fine's review (governance): its ids and the pages that the user goes through. */
data class GovernanceInfo(
    val governanceId: String? = null,
    val externalId: String? = null,
    val penaltyPageList: List<PenaltyPage>? = null
) : Serializable

data class PenaltyPage(var linkUrl: String? = null) : Serializable

/** An income range: what it shows and its type. */
data class IncomeDetail(val display: String? = null, val type: String? = null) : Serializable

data class IncomePageInfo(
    val list: List<IncomeDetail>? = null,
    val type: String? = null,
    val img: String? = null,
    val desc: String? = null,
    val title: String? = null
) : Serializable

data class FailurePageInfo(
    val icon: String? = null,
    val title: String? = null,
    val errorMessage: String? = null,
    val cancelButton: String? = null,
    val confirmButton: String? = null
) : Serializable

data class PenaltyPageInfo(
    val incomePageInfo: IncomePageInfo? = null,
    val failurePageInfo: FailurePageInfo? = null
) : Serializable

/** The review's pages; the server answers them under "result" and under "data". */
class PenaltyInfoResp : WBaseResp() {
    var result: PenaltyPageInfo? = null
    var data: PenaltyPageInfo? = null
}

/** A document to send: its files, how many it takes and the example of it. */
data class DocumentInfo(
    var fileList: MutableList<File?>? = null,
    val maxFileCount: Int? = null,
    val documentSize: Int? = null,
    val title: String? = null,
    val example: Example? = null
) : Serializable {
    data class Example(val title: String? = null, val subtitle: String? = null, val pic: String? = null) : Serializable
}
