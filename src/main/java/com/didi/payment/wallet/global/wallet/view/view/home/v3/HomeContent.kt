/*
 * Is itself the RecyclerView of the v3 home's cards. Its adapter builds each card in code as a
 * white rounded box with two text lines, and binds each WalletCardInfo's title and amount text. A
 * tap tracks the click, then opens the card's link through DRouter. setData replaces the whole
 * list. resetExposure and notifyViewPause share the exposed set, which allows one card-shown event
 * per position until the set is cleared.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v3

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.CardUtilsV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeItemTypeConfig
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.WalletCardInfo
import com.didi.payment.wallet_ui.dp2px
import com.didi.payment.wallet_ui.dp2pxInt
import com.didi.payment.wallet_ui.withCardBg

/** The cards of the home v3: title, subtitle (masked when amounts are hidden); a tap opens the card. */
class HomeContent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var cards: List<WalletCardInfo?> = emptyList()
    /**
     * Positions already reported as shown. A position leaves the set only when the whole set is
     * cleared.
     */
    private val exposed = mutableSetOf<Int>()

    /**
     * Setting it changes only the bottom padding. Because clipToPadding is off, the last card can
     * scroll up into that space instead of being cut at it.
     */
    var bottomPadding: Int = 0
        set(value) {
            field = value
            setPadding(paddingLeft, paddingTop, paddingRight, value)
        }

    init {
        layoutManager = LinearLayoutManager(context)
        clipToPadding = false
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount(): Int = cards.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val card = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(dp2pxInt(16f), dp2pxInt(12f), dp2pxInt(16f), dp2pxInt(12f))
                    withCardBg(HomeItemTypeConfig.cornerRadius, Color.WHITE, dp2px(10f), Color.parseColor("#E6E6E6"), 2)
                    addView(TextView(context).apply { textSize = 16f; setTextColor(Color.BLACK) })
                    addView(TextView(context).apply { textSize = 13f; setTextColor(Color.parseColor("#919599")); gravity = Gravity.START })
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        setMargins(dp2pxInt(16f), dp2pxInt(12f), dp2pxInt(16f), 0)
                    }
                }
                return object : ViewHolder(card) {}
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // The views are found by child order, so the title must stay child 0 and the
                // subtitle child 1 for these casts to hold.
                val card = holder.itemView as LinearLayout
                val data = cards[position]?.data
                (card.getChildAt(0) as TextView).text = data?.title?.text?.text
                (card.getChildAt(1) as TextView).text = CardUtilsV4.amountText(data?.subTitle)
                val link = data?.linkUrl
                // A card without a link loses its click listener, so tapping it does nothing.
                if (link.isNullOrEmpty()) card.setOnClickListener(null)
                else card.click {
                    HomeV3TracerManager.trackCardCk(data?.title?.text?.text)
                    DRouter.build(link).start(it.context)
                }
            }
        }
    }

    fun setData(list: List<WalletCardInfo?>) {
        cards = list
        adapter?.notifyDataSetChanged()
    }

    /** The cards on screen are reported seen again. */
    fun resetExposure() {
        exposed.clear()
        // Posted, so the children are counted in a later message instead of in the middle of the
        // current call.
        post {
            for (i in 0 until childCount) {
                val position = getChildAdapterPosition(getChildAt(i))
                // add returns false for a position already reported, so each visible card sends
                // fin_wallethome_card_sw once per clear. For example, if resetExposure runs twice
                // quickly with cards 0 to 3 on screen, the first post sends four events and the
                // second sends none. A child with NO_POSITION is skipped.
                if (position != NO_POSITION && exposed.add(position)) {
                    FinOmegaSDK.trackEvent("fin_wallethome_card_sw", mapOf("version" to 3, "title" to cards[position]?.data?.title?.text?.text))
                }
            }
        }
    }

    fun notifyViewPause() {
        exposed.clear()
    }
}
