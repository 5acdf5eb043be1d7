package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.utils.ColorsUtils
import com.didi.payment.wallet_ui.dp2px
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A button of the gift center: buttonCommand claims (posted to the server), else jumpLink
 * opens a page.
 */
data class WalletGiftCenterButton(
    @SerializedName("text") val text: String? = null,
    @SerializedName("textColor") val textColor: String? = null,
    @SerializedName("backgroundColor") val backgroundColor: String? = null,
    @SerializedName("buttonCommand") val buttonCommand: String? = null,
    @SerializedName("jumpLink") val jumpLink: String? = null,
    @SerializedName("disabled") val disabled: Boolean? = null
) : Serializable {

    /** Shows the button in the view (radius in dp); a tap runs onClick unless it is disabled. */
    fun setGiftCenterBtn(tv: TextView, radius: Float = 16f, onClick: () -> Unit) {
        tv.visibility = View.VISIBLE
        tv.text = text
        tv.setTextColor(ColorsUtils.parseColor(textColor, "#FFFFFF"))
        tv.background = GradientDrawable().apply {
            cornerRadius = dp2px(radius)
            setColor(ColorsUtils.parseColor(backgroundColor, if (disabled == true) "#C8CDD2" else "#FF6435"))
        }
        tv.isEnabled = disabled != true
        tv.click { onClick() }
    }
}
