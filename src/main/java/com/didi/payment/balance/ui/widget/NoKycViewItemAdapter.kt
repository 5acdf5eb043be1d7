/*
 * Feeds a RecyclerView from an internal list of NoKycAdapterItem, inflating one row layout per
 * item and leaving binding to NoKycViewItemViewHolder.binData. addData replaces the whole list.
 */
package com.didi.payment.balance.ui.widget

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.didi.payment.balance.net.model.NoKycAdapterItem

class NoKycViewItemAdapter : RecyclerView.Adapter<NoKycViewItemViewHolder>() {

    /**
     * Despite its name, this holds the items themselves; getItemCount reads its size.
     */
    private val itemSize = mutableListOf<NoKycAdapterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoKycViewItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.next_wallet_no_kyc_textview_layout, parent,false)
        return NoKycViewItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
       return itemSize.size
    }

    override fun onBindViewHolder(holder: NoKycViewItemViewHolder, position: Int) {
       holder.binData(itemSize.get(position))
    }

    /**
     * A null argument simply empties the list. Items are copied into the adapter's own list, so
     * later changes to the caller's list need another addData, which redraws every row.
     */
    fun addData(data: MutableList<NoKycAdapterItem>?) {
        if (itemSize.isNotEmpty()) {
            itemSize.clear()
        }
        data?.let { itemSize.addAll(data) }
        notifyDataSetChanged()
    }
}
