package com.didi.payment.wallet.global.wallet.view.view.home.v3.content.card

import com.didi.payment.base.view.PayRichInfo
import java.io.Serializable

/** A text of a card, its icon and link; needHidden: it goes when amounts are hidden. */
data class TextInfo(
    val text: PayRichInfo? = null,
    val iconUrl: String? = null,
    val needHidden: Boolean = false,
    val profitRedPointId: String? = null,
    val linkUrl: String? = null
) : Serializable

/** An amount of a card; judRedDot: a red dot beside it. */
data class Amount(
    val text: PayRichInfo? = null,
    val judRedDot: Boolean? = null,
    val linkUrl: String? = null,
    val needHidden: Boolean? = null
) : Serializable

data class ButtonInfo(
    val text: String? = null,
    val linkUrl: String? = null,
    val textColor: String? = null,
    val buttonColor: String? = null,
    val backgroundColor: String? = null
) : Serializable
