/*
 * Lists the rows under a balance card in a vertical RecyclerView with nested scrolling off.
 * setData replaces the rows and the parent card data, and hides the whole list when there are no
 * rows. bind fills one row: logo, title, amount or its mask, tips, divider and arrow, plus its
 * click. notifyPayload rebinds every row with a payload, so the amount mask is read again from the
 * current amount status.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.balance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.R
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.wallet.view.view.home.v2.tool.WalletHomeAmountStatus
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo

/**
 * The rows under the balance (sub-menu): logo, title, amount (a mask when amounts are hidden
 * and the amount is one to hide), tips and arrow; a tap opens the row's link.
 */
class BalanceMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var parentData: WalletCardData? = null
    private var rows: List<WalletCardInfo> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
        adapter = object : Adapter<MenuItemHolder>() {
            override fun getItemCount(): Int = rows.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemHolder =
                MenuItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.v4_home_balance_menu_item_layout, parent, false))

            // The adapter reads rows from the enclosing view, so rows must only be replaced
            // together with a notify, as setData does.
            override fun onBindViewHolder(holder: MenuItemHolder, position: Int) = bind(holder, position)
        }
    }

    fun setData(data: WalletCardData?, list: List<WalletCardInfo>?) {
        parentData = data
        rows = list.orEmpty()
        visibility = if (rows.isEmpty()) GONE else VISIBLE
        // Old and new rows are not compared, so every row is redrawn.
        adapter?.notifyDataSetChanged()
    }

    fun notifyPayload(payload: Any?) {
        adapter?.notifyItemRangeChanged(0, rows.size, payload)
    }

    private fun bind(holder: MenuItemHolder, position: Int) {
        val data = rows[position].data
        if (data?.iconUrl.isNullOrEmpty()) holder.mIvMenuLogo.visibility = View.GONE
        else {
            holder.mIvMenuLogo.visibility = View.VISIBLE
            GlideUtils.with2load2into(context, data?.iconUrl, holder.mIvMenuLogo)
        }
        holder.mTvMenuTitle.text = data?.title?.text?.text
        // The mask shows only when amounts are hidden for the wallet and this amount is flagged
        // needHidden. With amounts hidden but needHidden false or missing, the text still shows.
        val hidden = !WalletHomeAmountStatus.isShowAmount() && data?.amount?.needHidden == true
        holder.mTvMenuAmount.text = data?.amount?.text?.text
        holder.mTvMenuAmount.visibility = if (hidden) View.GONE else View.VISIBLE
        holder.mIvMenuAmountHide.visibility = if (hidden) View.VISIBLE else View.GONE
        val tips = data?.subTitle?.text?.text
        holder.mTvMenuTips.text = tips
        holder.mTvMenuTips.visibility = if (tips.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Every row but the last gets a divider; with three rows, positions 0 and 1 get one.
        holder.mVMenuLine.visibility = if (position == rows.lastIndex) View.GONE else View.VISIBLE
        val link = data?.linkUrl
        holder.mTvMenuArrow.visibility = if (link.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is cleared so that a recycled holder does not keep opening an earlier row's
        // link.
        if (link.isNullOrEmpty()) holder.itemView.setOnClickListener(null)
        else holder.itemView.click {
            // The click is tracked with the parent card data and the row position as "menu_0",
            // "menu_1" and so on.
            HomeV4TracerManager.trackBalanceCardCk(parentData, "menu_$position")
            DRouter.build(link).start(it.context, RouterKtx.WalletRouterCallBack())
        }
    }
}
