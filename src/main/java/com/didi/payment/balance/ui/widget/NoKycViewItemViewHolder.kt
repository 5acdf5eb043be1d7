/*
 * Binds one NoKycAdapterItem to a recycled row holding an icon and a text.
 */
package com.didi.payment.balance.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.didi.payment.balance.net.model.NoKycAdapterItem
import com.didi.payment.base.utils.GlideUtils

class NoKycViewItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mItemImageView: ImageView = itemView.findViewById(R.id.iv_holder_no_kyc)
    private val mItemTextView: TextView = itemView.findViewById(R.id.tv_holder_no_kyc)

    fun binData(data: NoKycAdapterItem?) {
        // A null item or null icon collapses the row, but it still counts toward the adapter's
        // item count.
        if (data == null || data.icon == null) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        // An empty icon string passes the check above, so the image is cleared explicitly;
        // otherwise a recycled row would keep the previous item's icon.
        if (!data.icon.isNullOrEmpty()) {
            GlideUtils.with2load2into(itemView.context, data.icon, mItemImageView)
        } else {
            mItemImageView.setImageDrawable(null)
        }
        mItemTextView.text = data.text
    }
}
