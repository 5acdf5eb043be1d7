/*
 * Builds the home's header row in code: a back icon, a title that takes the spare width, a small
 * loading spinner and the menu list. configTitle decides whether the back icon shows and what a
 * tap on it does. setData fills the title and the menu, and sends each menu tap to
 * HomeV3TracerManager. onParentScroll keeps a running total of the scroll deltas it is given, so
 * the result depends on every delta being reported once and in order.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v3

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.wallet.view.view.home.v3.menu.HomeMenu
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.Account
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HeadSection
import com.didi.payment.wallet_ui.dp2pxInt
import com.didi.payment.wallet_ui.loading.WalletLoadingProgressBar

/** The header of the home v3: back, title, loading and menu; it turns white as the page scrolls. */
class HomeHead @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val back = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_revert) }
    private val title = TextView(context).apply {
        textSize = 18f
        typeface = Typeface.DEFAULT_BOLD
        setTextColor(Color.BLACK)
    }
    private val loading = WalletLoadingProgressBar(context)
    private val menu = HomeMenu(context)
    /**
     * Running sum of every dy passed to onParentScroll; nothing here resets it, and it may go
     * below zero, which the clamp in onParentScroll absorbs.
     */
    private var scrolled = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp2pxInt(12f), dp2pxInt(8f), dp2pxInt(12f), dp2pxInt(8f))
        addView(back, LayoutParams(dp2pxInt(24f), dp2pxInt(24f)))
        // Width 0 with weight 1 lets the title take whatever the fixed-size back, loading and menu
        // views leave, pushing those three to the row's ends.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(loading, LayoutParams(dp2pxInt(20f), dp2pxInt(20f)))
        addView(menu)
        setBackgroundColor(Color.TRANSPARENT)
    }

    /** showClose: the back button, which calls listener, else goes back. */
    fun configTitle(showClose: Boolean, listener: View.OnClickListener? = null) {
        back.visibility = if (showClose) View.VISIBLE else View.GONE
        if (listener != null) back.setOnClickListener(listener)
        else back.click { (it.context as? Activity)?.onBackPressed() }
    }

    fun setData(head: HeadSection?, account: Account?) {
        // The head's title wins; the account name is used only when the head or its title is null,
        // since an empty title is not null and still wins.
        title.text = head?.title ?: account?.name
        menu.setData(head?.headMenuList) { HomeV3TracerManager.trackMenuCk(it) }
    }

    /** White in over the first 200 px of scroll; the picture fades out as it does. */
    fun onParentScroll(dy: Int, bg: HomeBgImage) {
        scrolled += dy
        // Example: a total of 50 gives 0.25, so a background alpha of 63 and a picture alpha of
        // 0.75; 300 gives 1, fully white, and a negative total gives 0.
        val factor = (scrolled / 200f).coerceIn(0f, 1f)
        setBackgroundColor(Color.argb((factor * 255).toInt(), 255, 255, 255))
        bg.alpha = 1 - factor
    }

    fun showLoading() = loading.start()

    fun hideLoading() = loading.stop()
}
