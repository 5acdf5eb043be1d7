/*
 * Shows the account's background image cropped to fill the view, over a light grey that remains
 * while no image is loaded.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v3

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.Account

/** The picture behind the top of the home v3. */
class HomeBgImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
        setBackgroundColor(Color.parseColor("#F5F6F7"))
    }

    fun setData(account: Account?) {
        // A missing or empty image URL skips the load, so whatever the view already shows stays.
        if (!account?.bgImage.isNullOrEmpty()) GlideUtils.with2load2into(context, account?.bgImage, this)
    }
}
