/*
 * Binds each PixKeyItem to a row inflated from wallet_pix_item_key_manager: the key's name, its
 * shown value and icon, an optional tag and note, and copy and share buttons. The copy and share
 * buttons act on the key's full value, not its shown value. initData replaces the whole list and
 * redraws every row. The right arrow appears only when the item has an address, matching the tap
 * that opens it.
 */
package com.didi.payment.pix.manager

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.utils.NCommonShareManager
import com.didi.payment.commonsdk.utils.NViewUtils
import com.didi.payment.pix.utils.copyPix
import com.didi.payment.wallet_ui.visibilityOrGone

/**
 * The user's Pix keys: each with copy and share, its tag and note; a key with an address opens it.
 */
class PixManagerAdapter(val activity: Activity) : RecyclerView.Adapter<PixManagerItemHolder>() {

    private val list = mutableListOf<PixKeyItem>()

    fun initData(list: List<PixKeyItem>?) {
        // A null list keeps the rows already shown; an empty list clears them.
        if (list == null) return
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PixManagerItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wallet_pix_item_key_manager, parent, false)
        return PixManagerItemHolder(view)
    }

    override fun onBindViewHolder(holder: PixManagerItemHolder, position: Int) {
        val item = list[position]
        val key = item.keyInfo
        NViewUtils.setText(holder.tvPixKeyName, key?.name)
        NViewUtils.setText(holder.tvPixKeyPhone, key?.showValue)
        // A recycled row loses the previous key's icon when this one has none.
        if (key?.icon.isNullOrEmpty()) holder.ivPixKeyIcon.setImageDrawable(null)
        GlideUtils.with2load2into(activity, key?.icon, holder.ivPixKeyIcon)
        // The tag and note are hidden when empty. Their text is set on every bind, so a recycled
        // row never shows the previous key's text.
        holder.tvPixTag.visibilityOrGone(!item.tag.isNullOrEmpty())
        holder.tvPixTag.text = item.tag
        holder.tvDesc.visibilityOrGone(!item.desc.isNullOrEmpty())
        holder.tvDesc.text = item.desc
        holder.ivPixKeyCopy.click { copyPix(activity, key?.value) }
        holder.ivPixKeyShare.click { NCommonShareManager().showSimpleStrShareWindow(activity, key?.value) }
        holder.ivPixKeyRight.visibilityOrGone(!item.linkUrl.isNullOrEmpty())
        // A tap on a key without an address does nothing.
        holder.viewKey.click {
            if (!item.linkUrl.isNullOrEmpty()) DRouter.build(item.linkUrl).start(activity)
        }
    }

    override fun getItemCount() = list.size
}
