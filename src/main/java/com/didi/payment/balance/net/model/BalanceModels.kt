/*
 * Data classes that the JSON answers of the balance page and the CDI detail page are parsed into.
 * Every property has a default, so each class can be built with no arguments, and keys absent from
 * the answer keep those defaults: null, or 0 for JudgeData.textColor. All of them are
 * Serializable, so a whole answer or any part of it can travel in a Bundle or Intent.
 */
package com.didi.payment.balance.net.model

import com.didi.payment.base.view.PayRichInfo
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.marketing.model.CounterData
import java.io.Serializable

/** The balance page's answer. */
class NewBalanceModel : WBaseResp() {
    /**
     * The page's content; null when the answer has no "data" member, and the cards then have
     * nothing to keep.
     */
    var data: NewBalanceData? = null
}

/** judList: the frozen amounts' rows; when none, they are made from judBlockedBalance. */
data class NewBalanceData(
    val marketingResourceEntrance: MarketingResourceEntrance? = null,
    val assertSection: AssertSection? = null,
    var judList: List<JudgeData>? = null,
    val judBlockedBalance: JudBlockedBalance? = null,
    val kycGuide: KycGuide? = null,
    val profitList: List<ProfitInfo>? = null,
    val activityCDISection: ActivityCDISection? = null
) : Serializable

data class MarketingResourceEntrance(
    val title: PayRichInfo? = null,
    val subTitle: PayRichInfo? = null,
    val linkUrl: String? = null,
    val logData: Map<String, @JvmSuppressWildcards Any?>? = null,
    val counterIds: List<CounterData>? = null
) : Serializable

/**
 * Three title-and-amount pairs (jud, blocked, total) plus the detail link; the amounts are
 * strings, shown as the server writes them.
 */
data class JudBlockedBalance(
    val judBalanceTitle: String? = null,
    val judBalance: String? = null,
    val blockedBalanceTitle: String? = null,
    val blockedBalance: String? = null,
    val totalBalanceTitle: String? = null,
    val totalBalance: String? = null,
    val judBlockedDetailLink: String? = null
) : Serializable

/** A frozen amount's row: left and right texts in the colour, its icon and its link. */
data class JudgeData(
    val leftText: String? = null,
    val rightText: String? = null,
    val textColor: Int = 0,
    val icon: Int? = null,
    val linkUrl: String? = null
) : Serializable

/** The balance block: the amount, its button, the tips row and its bubble. */
data class AssertSection(
    val sectionName: String? = null,
    val symbol: String? = null,
    val value: String? = null,
    val button: Button? = null,
    val tips: Tips? = null,
    val bubble: Bubble? = null
) : Serializable {
    /**
     * isDisplay is a nullable Boolean, so a missing key leaves it null, which is not the same as
     * false.
     */
    data class Button(val isDisplay: Boolean? = null, val text: String? = null, val linkUrl: String? = null) : Serializable
    /**
     * The tips row: its text, its icon address and the link it opens.
     */
    data class Tips(val text: String? = null, val icon: String? = null, val linkUrl: String? = null) : Serializable
    /** type "1", "2": once a day; "3": once ever. */
    data class Bubble(val type: String? = null, val text: String? = null, val linkUrl: String? = null) : Serializable
}

/**
 * A title with its content; shared by KycGuide, ActivityCDISection and CDIDetailData.
 */
data class Rules(val title: String? = null, val content: String? = null) : Serializable

data class LinkEntry(val title: String? = null, val linkUrl: String? = null) : Serializable

/**
 * The guide shown for KycGuide: its icon rows, one button and the rules. The list is mutable, so
 * the rows can be changed in place.
 */
data class KycGuide(
    val iconEntries: MutableList<NoKycAdapterItem>? = null,
    val button: Button? = null,
    val rules: Rules? = null
) : Serializable {
    /**
     * Unlike AssertSection.Button, it has no isDisplay flag.
     */
    data class Button(val text: String? = null, val linkUrl: String? = null) : Serializable
}

/**
 * One icon-and-text row of KycGuide.iconEntries.
 */
data class NoKycAdapterItem(val icon: String? = null, val text: String? = null) : Serializable

/**
 * One left-and-right text row of NewBalanceData.profitList.
 */
data class ProfitInfo(val leftText: String? = null, val rightText: String? = null) : Serializable

/** The CDI (cash-out) guide: its texts, the jump and the rules. */
data class ActivityCDISection(
    val title: String? = null,
    val subTitle: String? = null,
    val ratioDesc: String? = null,
    val linkEntry: LinkEntry? = null,
    val rules: Rules? = null
) : Serializable

/** The CDI profit detail page. */
data class CDIDetailData(
    val bgPicture: String? = null,
    val title: String? = null,
    val currentTotalProfits: TotalProfits? = null,
    val effectiveProfits: ProfitsData? = null,
    val invalidProfits: ProfitsData? = null,
    val rules: Rules? = null
) : Serializable {
    /**
     * The current total's title and subtitle on the detail page.
     */
    data class TotalProfits(val title: String? = null, val subTitle: String? = null) : Serializable
}

/**
 * Used twice in CDIDetailData, for the effective and the invalid profits: a rich head title over
 * its entries.
 */
data class ProfitsData(
    val headTitle: PayRichInfo? = null,
    val entries: List<ProfitEntry>? = null
) : Serializable {
    /**
     * One row of profit: its title, subtitle, value text and icon address.
     */
    data class ProfitEntry(
        val title: String? = null,
        val subTitle: String? = null,
        val value: String? = null,
        val icon: String? = null
    ) : Serializable
}
