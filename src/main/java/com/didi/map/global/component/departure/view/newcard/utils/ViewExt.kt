package com.didi.map.global.component.departure.view.newcard.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didiglobal.font.DIDIFontUtils

/** Shows the view, or hides it without keeping its space. */
fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View?.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = this?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

/** One of the DiDiTypeface weights. */
fun TextView?.setTypeface(typeface: Int) {
    this ?: return
    DIDIFontUtils.setTypeface(context, this, typeface)
}
