package com.didi.payment.wallet.global.wallet.view.view.home.common

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A card's holder: finds the card's views once and keeps them. */
class HomeItemViewHolder<T, A : RecyclerView.Adapter<*>>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View?>()

    fun getView(id: Int): View? {
        if (views.indexOfKey(id) < 0) views.put(id, itemView.findViewById(id))
        return views.get(id)
    }
}
