/*
 * A horizontal RecyclerView whose adapter builds each entry in code as a vertical layout: an icon
 * as child 0 and a label as child 1. setData swaps in the list and the tap callback, hides the
 * whole view when the list is empty, and rebinds every row. A tap first reports the entry to the
 * callback and then opens its link. menus and onClick are the state that setData shares with the
 * adapter.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v3.menu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HeadMenu
import com.didi.payment.wallet_ui.dp2pxInt

/** The header's menu: icons in a row; a tap is told to onClick, then opens the entry's link. */
class HomeMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var menus: List<HeadMenu> = emptyList()
    /**
     * Kept from the latest setData, so bound rows use the newest callback.
     */
    private var onClick: ((HeadMenu?) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount(): Int = menus.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    setPadding(dp2pxInt(8f), 0, dp2pxInt(8f), 0)
                    // onBindViewHolder reads child 0 as the ImageView and child 1 as the TextView,
                    // so reordering these two views breaks those casts.
                    addView(ImageView(context), LinearLayout.LayoutParams(dp2pxInt(24f), dp2pxInt(24f)))
                    addView(TextView(context).apply { textSize = 10f; setTextColor(Color.BLACK) }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
                }) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val menu = menus[position]
                val item = holder.itemView as LinearLayout
                GlideUtils.with2load2into(item.context, menu.icon, item.getChildAt(0) as ImageView)
                (item.getChildAt(1) as TextView).text = menu.title
                // The listener is set again on every bind, so a recycled row opens the entry it
                // now shows and not the one it showed before.
                item.click {
                    // The callback runs before navigation, even for entries that have no link.
                    onClick?.invoke(menu)
                    if (!menu.linkUrl.isNullOrEmpty()) {
                        DRouter.build(menu.linkUrl).start(it.context, RouterKtx.WalletRouterCallBack())
                    }
                }
            }
        }
    }

    fun setData(list: List<HeadMenu>?, onClick: (HeadMenu?) -> Unit) {
        menus = list.orEmpty()
        this.onClick = onClick
        // A null list becomes empty here, which hides the menu instead of leaving an empty strip.
        visibility = if (menus.isEmpty()) GONE else VISIBLE
        adapter?.notifyDataSetChanged()
    }
}
