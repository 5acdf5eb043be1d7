/*
 * A white, vertical, centred column with a large black title above a plain subtitle. The
 * subclasses insert their picture at index 0, so it sits above both.
 */
package com.didi.payment.kycservicecenter.view.face

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A face state page's title and text under its picture. */
open class FaceStateTextPage(context: Context) : LinearLayout(context) {
    private val title = TextView(context).apply {
        textSize = 20f
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
    }
    private val subTitle = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.WHITE)
        addView(title)
        addView(subTitle)
    }

    /**
     * Null for either one clears that line, since TextView shows null as empty text.
     */
    fun show(titleText: String?, subTitleText: String?) {
        title.text = titleText
        subTitle.text = subTitleText
    }
}
