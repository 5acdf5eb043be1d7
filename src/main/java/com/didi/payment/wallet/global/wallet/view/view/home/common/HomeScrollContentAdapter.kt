/*
 * Drives the home's card list. setData replaces the whole list, and each card's type key decides
 * its view type. One binder per view type creates and binds the views. A binder is made by
 * reflection through its no-argument constructor the first time its type is needed, then cached in
 * binders. Each created holder is also mapped to its binder, so binderOf(holder) can find it
 * later.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeItemTypeConfig
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo

/**
 * The cards of the home: each card's type key gives its view type (HomeItemTypeConfig.typeMap),
 * the view type its binder (holderMap); one binder for each view type. A key with no type is a
 * default card.
 */
class HomeScrollContentAdapter<T : CardInfo> : RecyclerView.Adapter<HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>>() {

    private val cards = mutableListOf<T?>()
    private val binders = mutableMapOf<Int, HomeBinderV4<*>>()
    private val holderBinders = mutableMapOf<HomeItemViewHolder<*, *>, HomeBinderV4<*>>()

    fun setData(list: List<T?>) {
        cards.clear()
        cards.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list, not a copy, so its contents change on the next setData.
     */
    fun getData(): List<T?> = cards

    /** Tells every card the payload (ContentItemPayLoads): they bind again. */
    fun notifyPayload(payload: Any) {
        // Rebinds every card with the payload: with 5 cards, positions 0 to 4. The adapter
        // overrides only the two-argument bind, so each card goes through a full bind.
        notifyItemRangeChanged(0, itemCount, payload)
    }

    override fun getItemCount(): Int = cards.size

    override fun getItemViewType(position: Int): Int =
        HomeItemTypeConfig.typeMap[cards[position]?.type] ?: HomeItemTypeConfig.defaultCardType

    fun binderOf(viewType: Int): HomeBinderV4<*> = binders.getOrPut(viewType) {
        // A view type without its own binder class falls back to the default card's class.
        // getValue throws if holderMap lacks defaultCardType, so that entry must exist.
        val type = HomeItemTypeConfig.holderMap[viewType] ?: HomeItemTypeConfig.holderMap.getValue(HomeItemTypeConfig.defaultCardType)
        type.getDeclaredConstructor().newInstance() as HomeBinderV4<*>
    }

    fun binderOf(holder: HomeItemViewHolder<*, *>): HomeBinderV4<*>? = holderBinders[holder]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>> {
        val binder = binderOf(viewType)
        return HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>(binder.createView(parent, viewType))
            .also { holderBinders[it] = binder }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>, position: Int) {
        // Looking up the binder by view type again returns the cached binder that created this
        // holder.
        binderOf(getItemViewType(position)).bind(holder, cards[position], position, this as HomeScrollContentAdapter<CardInfo>)
    }
}
