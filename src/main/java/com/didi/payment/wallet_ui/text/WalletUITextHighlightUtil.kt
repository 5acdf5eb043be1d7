package com.didi.payment.wallet_ui.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.didi.payment.base.utils.TextHighlightUtil

/**
 * Wallet UI form of the brace highlight: the whole text in normalColor, the parts in braces in
 * highlightColor (see TextHighlightUtil).
 */
object WalletUITextHighlightUtil {

    @JvmStatic
    fun highlight(text: String, normalColor: Int, highlightColor: Int): CharSequence {
        val out = SpannableStringBuilder(TextHighlightUtil.highlight(text, highlightColor, false))
        // Priority puts the base colour first, so the highlighted parts are drawn over it.
        out.setSpan(
            ForegroundColorSpan(normalColor), 0, out.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE or Spanned.SPAN_PRIORITY
        )
        return out
    }
}
