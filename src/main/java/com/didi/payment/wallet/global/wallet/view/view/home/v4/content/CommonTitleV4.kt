package com.didi.payment.wallet.global.wallet.view.view.home.v4.content

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.RegionInfo
import com.didi.payment.wallet_ui.dp2pxInt

/** The title row of a region: its title, and its entrance ("View all >") on the right. */
class CommonTitleV4 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        textSize = 18f
        typeface = Typeface.DEFAULT_BOLD
        setTextColor(Color.BLACK)
    }
    private val entranceView = TextView(context).apply {
        textSize = 13f
        setTextColor(Color.parseColor("#919599"))
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dp2pxInt(8f), 0, dp2pxInt(8f))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(entranceView)
    }

    /**
     * Shows the region's title; hideEntrance: no entrance text. Returns the view to tap, or
     * null (and the row hidden) when the region has no title.
     */
    fun setData(regionInfo: RegionInfo?, hideEntrance: Boolean = false): View? {
        val title = regionInfo?.regionTitle
        if (title.isNullOrEmpty()) {
            visibility = View.GONE
            return null
        }
        visibility = View.VISIBLE
        titleView.text = title
        val entrance = regionInfo?.entrance?.text
        entranceView.text = if (entrance.isNullOrEmpty()) "" else "$entrance >"
        entranceView.visibility = if (hideEntrance || entrance.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }
}
