/*
 * Sets a TextView's text to the span built by WalletUITextHighlightUtil with two fixed colors, and
 * leaves the text unchanged when given null.
 */
package com.didiglobal.pay.rcv.util

import android.graphics.Color
import android.widget.TextView

import com.didi.payment.wallet_ui.text.WalletUITextHighlightUtil

fun TextView.setHighlightText(str:String?){
    if(str == null){
        return
    }
    val sp = WalletUITextHighlightUtil.highlight(
        str,
        Color.parseColor("#000000"),
        Color.parseColor("#FF8040")
    )
    this.text = sp
}
