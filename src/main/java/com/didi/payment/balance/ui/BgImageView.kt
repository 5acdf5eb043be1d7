package com.didi.payment.balance.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.didi.payment.base.utils.GlideUtils

/** The picture behind a balance page, on a gradient of its colours; it scrolls with the page. */
class BgImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.FIT_START
    }

    fun setData(url: String?, colors: IntArray) {
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        if (!url.isNullOrEmpty()) GlideUtils.with2load2into(context, url, this)
    }
}
