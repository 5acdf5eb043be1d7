/*
 * Shows sku entries in a four-column grid with nested scrolling off. Each tile's title gets up to
 * two lines, and no dialog is tied to the tiles. getVisibleList maps the grid's visible positions
 * back to the stored entries.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.sku

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo

/** The sku entries after the two big tiles: a grid of four a row. */
class HomeSkuItemList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var entries: List<WalletCardInfo?> = emptyList()

    init {
        layoutManager = GridLayoutManager(context, 4)
        isNestedScrollingEnabled = false
    }

    fun setData(cardInfo: WalletCardInfo, list: List<WalletCardInfo?>) {
        // A copy is kept, so getVisibleList indexes the same entries the adapter shows even if the
        // caller later changes its list.
        entries = list.toList()
        adapter = HomeSkuAdapter(entries, 2, cardInfo.data, null)
    }

    /** The entries that are on screen. */
    fun getVisibleList(): List<WalletCardInfo?> {
        val manager = layoutManager as GridLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first == NO_POSITION || last == NO_POSITION) return emptyList()
        // The end is exclusive, hence last + 1, and is capped at the entry count. With 8 entries,
        // first 4 and last 7 give positions 4 to 7.
        return entries.subList(first, (last + 1).coerceAtMost(entries.size))
    }
}
