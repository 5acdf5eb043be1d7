package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.balance

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.didi.payment.wallet.global.wallet.view.view.home.v3.content.card.TextInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardData

/** The labels under the balance, side by side, a line between each. */
class BalanceLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val items = mutableListOf<LabelItemView>()
    private var labels = emptyList<TextInfo>()

    init {
        orientation = HORIZONTAL
    }

    fun setData(data: WalletCardData?) {
        removeAllViews()
        items.clear()
        labels = data?.labels.orEmpty()
        visibility = if (labels.isEmpty()) GONE else VISIBLE
        labels.forEachIndexed { index, label ->
            val item = LabelItemView(context)
            item.setData(label, index == labels.lastIndex)
            items.add(item)
            addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Amounts were shown or hidden: the labels follow. */
    fun notifyPayload(payload: Any?) {
        items.forEach { it.configHidden() }
    }

    /** The labels' red points were seen: they go until a new one comes (the seen id is a label's that has one). */
    fun clearRedPoint() {
        items.forEachIndexed { i, item -> item.hideSubTitleRedPoint(afterClick = !labels[i].profitRedPointId.isNullOrEmpty()) }
    }
}
