package com.didi.payment.wallet.global.wallet.view.view.home.v4.content

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.HomePageInfoV4

/**
 * The card list of the home v4: the cards of the content regions in order, each knowing its
 * region. Cards are reported seen once per data (resetExposure) when they are on screen.
 */
class HomeContentV4 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val contentAdapter = HomeScrollContentAdapter<CardInfo>()
    private val exposed = mutableSetOf<Int>()
    var dataTime = 0L
        private set

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = contentAdapter
        clipToPadding = false
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                exposeVisible()
            }
        })
    }

    fun setBottomPadding(bottom: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, bottom)
    }

    /** time: when the data came. */
    fun setData(info: HomePageInfoV4, time: Long) {
        dataTime = time
        val cards = mutableListOf<CardInfo?>()
        info.framework?.contentUI?.forEach { region ->
            region?.info?.forEach { card ->
                card ?: return@forEach
                if (card.regionInfo == null) card.regionInfo = region
                cards.add(card)
            }
        }
        contentAdapter.setData(cards)
    }

    /** The cards on screen are reported seen again, and so is each card when it comes on. */
    fun resetExposure() {
        exposed.clear()
        post { exposeVisible() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun exposeVisible() {
        for (i in 0 until childCount) {
            val holder = getChildViewHolder(getChildAt(i)) as? HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>> ?: continue
            val position = holder.bindingAdapterPosition
            if (position == NO_POSITION || !exposed.add(position)) continue
            contentAdapter.binderOf(holder)?.onExposure(holder)
        }
    }

    /** The page went to the background: the cards are seen again when it comes back. */
    fun notifyViewPause() {
        exposed.clear()
    }

    fun getContentAdapter(): HomeScrollContentAdapter<CardInfo> = contentAdapter
}
