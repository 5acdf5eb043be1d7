/*
 * Turns brace-marked server text into styled text. Each {…} pair loses its braces, and the words
 * between them get the spans of the SpecialFont passed in: a colour with an sp size, or bold.
 * handleSpecialText walks the text once, copying plain runs as they are and styling each braced
 * run.
 */
package com.didi.payment.wallet.global.prepaidcard

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * Server texts mark the words to stand out with braces: "Earn {100%} of CDI". The braces go and
 * the words get the font.
 */
object StringUtils {

    interface SpecialFont {
        fun spans(): List<CharacterStyle>
    }

    /** The colour, and the size in sp. */
    class DefaultFont(private val color: Int, private val size: Int) : SpecialFont {
        /**
         * The true argument makes AbsoluteSizeSpan read size as sp rather than pixels; color is an
         * ARGB int.
         */
        override fun spans(): List<CharacterStyle> = listOf(ForegroundColorSpan(color), AbsoluteSizeSpan(size, true))
    }

    class BoldFont : SpecialFont {
        override fun spans(): List<CharacterStyle> = listOf(StyleSpan(Typeface.BOLD))
    }

    @JvmStatic
    fun handleSpecialText(text: String?, font: SpecialFont): CharSequence {
        val out = SpannableStringBuilder()
        if (text == null) return out
        var i = 0
        while (i < text.length) {
            val open = text.indexOf('{', i)
            val close = if (open < 0) -1 else text.indexOf('}', open + 1)
            // No '{', or a '{' with no '}' after it, ends the loop, and the rest is copied as it
            // stands, brace included. For example, "a {b" stays "a {b".
            if (open < 0 || close < 0) {
                out.append(text, i, text.length)
                break
            }
            out.append(text, i, open)
            val start = out.length
            out.append(text, open + 1, close)
            // Each run asks for new span objects, because one span object marks only one range.
            // "Earn {100%} of CDI" styles "100%" from 5 to 9. Braces do not nest: in "{a{b}c}" the
            // first '}' closes, so "a{b" is styled and "c}" is plain.
            font.spans().forEach { out.setSpan(it, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            i = close + 1
        }
        return out
    }
}
