/*
 * Shows an account's background picture, centre-cropped, over a solid colour. setData picks that
 * colour from the account's freeze state and the client region each time it is called, then loads
 * the picture through GlideUtils only when a link is present.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.Account

/** The picture behind the top of the home: the account's, on the region's colour. */
class HomeBgImageV4 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setData(account: Account?) {
        // A missing account or missing freeze info counts as status 0. Only statuses 0 and 3 count
        // as not frozen, so a status such as 1 or 2 always gets the second colour.
        val frozen = (account?.freezeInfo?.freezeStatus ?: 0) !in listOf(0, 3)
        setBackgroundColor(
            if (!frozen && HomeItemTypeConfig.isBrazilClient) Color.parseColor("#FFE48F") else Color.parseColor("#F5F6F7")
        )
        // With a null or empty link nothing is loaded, and whatever drawable the view already
        // holds stays.
        if (!account?.bgImage.isNullOrEmpty()) GlideUtils.with2load2into(context, account?.bgImage, this)
    }
}
