/*
 * Builds each sku tile in code, with no layout file: an icon above a title. It binds the tiles
 * from the entry list it is given. A tap tracks the click with the parent card data, opens the
 * entry's link through DRouter, then dismisses the given dialog, which is null when the tiles sit
 * in the page.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.sku

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.CardUtilsV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dp2pxInt

/**
 * The sku entries as tiles: icon over title (maxLines lines). A tap opens the entry and
 * closes the dialog that shows them, if any.
 */
class HomeSkuAdapter(
    private val list: List<WalletCardInfo?>?,
    private val maxLines: Int,
    private val parentData: WalletCardData?,
    private val dialog: WalletDialog?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list shows no tiles.
     */
    override fun getItemCount(): Int = list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val tile = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, dp2pxInt(8f), 0, dp2pxInt(8f))
            // Child order matters: onBindViewHolder takes the icon at index 0 and the title at
            // index 1.
            addView(ImageView(context), LinearLayout.LayoutParams(dp2pxInt(32f), dp2pxInt(32f)))
            addView(TextView(context).apply {
                textSize = 12f
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#333333"))
                // Qualified so that the adapter's maxLines is used, not the TextView's own
                // property of the same name.
                maxLines = this@HomeSkuAdapter.maxLines
            })
        }
        return object : RecyclerView.ViewHolder(tile) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tile = holder.itemView as LinearLayout
        // getOrNull returns null for an index past the end as well as for a null entry, and the
        // tile is then bound with null data.
        val info = list?.getOrNull(position)
        val data = info?.data
        val icon = tile.getChildAt(0) as ImageView
        // The icon falls back to bgPicUrl only when iconUrl is null; an empty iconUrl is still
        // passed on.
        GlideUtils.with2load2into(tile.context, data?.iconUrl ?: data?.bgPicUrl, icon)
        (tile.getChildAt(1) as TextView).text = data?.title?.text?.text
        val link = data?.linkUrl
        // Cleared for entries without a link, so a recycled tile does not open an earlier entry's
        // link.
        if (link.isNullOrEmpty()) tile.setOnClickListener(null)
        else tile.setOnClickListener(CardUtilsV4.clickListener { v ->
            HomeV4TracerManager.trackSkuCk(parentData, info)
            DRouter.build(link).start(v.context, RouterKtx.WalletRouterCallBack())
            dialog?.dismiss()
        })
    }
}
