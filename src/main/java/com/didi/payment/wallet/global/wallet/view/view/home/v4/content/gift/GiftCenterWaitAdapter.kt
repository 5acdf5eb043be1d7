/*
 * Shows a list of GiftCoupon entries in a RecyclerView. setData replaces the whole backing list
 * and rebinds everything, getItemCount reports its size, and onBindViewHolder fills each recycled
 * ItemHolder from the coupon at its position. ItemHolder looks up its three views once, when it is
 * created, so binding does no view searches.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.didi.payment.base.view.PayRichInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.util.setBgGDBackground

class GiftCenterWaitAdapter : RecyclerView.Adapter<GiftCenterWaitAdapter.ItemHolder>() {

    /**
     * Private, so it changes only through setData; positions passed to onBindViewHolder index
     * straight into it.
     */
    private val giftCouponList = ArrayList<GiftCoupon>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {

        val view = LayoutInflater.from(parent.context).inflate(2131559537, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val coupon = giftCouponList[position]
        holder.clHomeGiftCenterItem.setBgGDBackground(6f, coupon?.backgroundColor)

        // Both TextViews are cleared first, so a null title or discount leaves its TextView empty.
        holder.tvItemHomeGiftCenterRide.text = ""
        holder.tvItemHomeGiftCenterDisCount.text = ""
        coupon?.title?.bindTextView(holder.tvItemHomeGiftCenterRide, PayRichInfo.DefaultSpannable())
        coupon?.discount?.bindTextView(holder.tvItemHomeGiftCenterDisCount, PayRichInfo.DefaultSpannable())
    }

    /**
     * A null list clears the adapter, so it shows no items. addAll copies the elements, so later
     * changes to the caller's list are not shown until setData is called again.
     */
    fun setData(data: List<GiftCoupon>?) {
        giftCouponList.clear()
        data?.let { giftCouponList.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return giftCouponList.size
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var clHomeGiftCenterItem: View = itemView.findViewById(2131362751)
        var tvItemHomeGiftCenterRide: TextView = itemView.findViewById(2131368397)
        var tvItemHomeGiftCenterDisCount: TextView = itemView.findViewById(2131368395)
    }

}
