/*
 * Base for the binders that make and fill one kind of home v4 card. createView asks the subclass
 * for its content view and wraps it in RecyclerView layout params that carry the four margin
 * getters' values. bind converts the raw CardInfo through transCardInfo, keeps the result in
 * localData, then hands it to onBindCardData. Later callbacks such as onExposure can read
 * localData, so they see the data of the latest bind.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo
import com.didi.payment.wallet_ui.dp2pxInt

/**
 * Binds one kind of card of the home v4: makes its view, turns the card's data into what it
 * shows (transCardInfo) and shows it. localData is the data of the last bind.
 */
abstract class HomeBinderV4<T> {

    var localData: T? = null
        private set

    /**
     * Default margins are 12 dp above, 16 dp left and right, and none below; a subclass may
     * override any of them.
     */
    open fun getItemTopMargin(): Int = 12f.dp2pxInt()

    open fun getItemBottomMargin(): Int = 0

    open fun getItemLeftMargin(): Int = 16f.dp2pxInt()

    open fun getItemRightMargin(): Int = 16f.dp2pxInt()

    abstract fun getContentView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): View

    abstract fun transCardInfo(cardInfo: CardInfo?): T?

    abstract fun onBindCardData(
        holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>,
        cardInfo: T?,
        position: Int,
        adapter: HomeScrollContentAdapter<CardInfo>
    )

    /** The card was seen. */
    open fun onExposure(holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>) {
    }

    /** The card's view in its margins. */
    fun createView(parent: ViewGroup, viewType: Int): View {
        val view = getContentView(parent, viewType, LayoutInflater.from(parent.context))
        // The content view's own params are copied so their width and height are kept; with none,
        // the card fills the width and wraps its height.
        val params = view.layoutParams?.let { ViewGroup.MarginLayoutParams(it) }
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(getItemLeftMargin(), getItemTopMargin(), getItemRightMargin(), getItemBottomMargin())
        view.layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(params)
        return view
    }

    fun bind(
        holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>,
        cardInfo: CardInfo?,
        position: Int,
        adapter: HomeScrollContentAdapter<CardInfo>
    ) {
        val data = transCardInfo(cardInfo)
        // Stored before onBindCardData runs, so anything reached from that call already sees the
        // new data rather than the previous bind's.
        localData = data
        onBindCardData(holder, data, position, adapter)
    }
}
