package com.didi.payment.wallet.global.wallet.view.view.home.v4.resp

import com.didi.payment.wallet_ui.bubble.BubbleEntry
import java.io.Serializable

/** What a card carries beside its data: the bubble over it. */
data class FunctionComponent(val bubbleEntry: BubbleEntry? = null) : Serializable
