package com.didiglobal.font

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/** Sets the app's font weights on text views (the system's sans-serif family). */
class DIDIFontUtils {
    companion object {
        fun setTypeface(context: Context?, textView: TextView?, typeface: Int) {
            textView ?: return
            textView.typeface = getDidiTypeface(context, typeface)
        }

        /** The typeface of a weight. */
        fun getDidiTypeface(context: Context?, typeface: Int): Typeface = when (typeface) {
            DiDiTypeface.FONT_BOLD -> Typeface.DEFAULT_BOLD
            DiDiTypeface.FONT_MEDIUM -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
            else -> Typeface.DEFAULT
        }
    }
}
