/*
 * Shows each PixTrustInfo of the given list as one row with its name and key, and passes a tap on
 * a row to the onClick it was given. The adapter keeps that list and reads it on every count and
 * bind.
 */
package com.didi.payment.pix.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The trust list's rows; a tap hands the row's view and index to the click action.
 */
class PixTrustListAdapter(
    private val list: List<PixTrustInfo>,
    private val onClick: (View, Int) -> Unit
) : RecyclerView.Adapter<PixTrustListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_trust_name)
        val key: TextView = view.findViewById(R.id.tv_trust_key)
        val remove: View = view.findViewById(R.id.iv_trust_remove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.wallet_pix_trust_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.name.text = item.name
        holder.key.text = item.key
        // bindingAdapterPosition is read when the tap happens, not when the row is bound. A row
        // that moved since binding therefore reports its current index. During a layout change it
        // can be NO_POSITION (-1).
        holder.itemView.setOnClickListener { onClick(it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size
}
