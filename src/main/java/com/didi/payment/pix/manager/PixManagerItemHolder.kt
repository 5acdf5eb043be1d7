/*
 * Holds the views of one key row in a RecyclerView, looking each one up by id once when the holder
 * is built so later binding can set them directly on every reuse of the row.
 */
package com.didi.payment.pix.manager

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class PixManagerItemHolder(itemContentView: View) :
    RecyclerView.ViewHolder(itemContentView) {

    val tvPixKeyName: TextView = itemContentView.findViewById<TextView>(R.id.tv_pixKeyName)
    val ivPixKeyIcon: ImageView = itemContentView.findViewById<ImageView>(R.id.iv_pixKeyIcon)
    val tvPixKeyPhone: TextView = itemContentView.findViewById<TextView>(R.id.tv_pixKeyPhone)
    val ivPixKeyCopy: ImageView = itemContentView.findViewById<ImageView>(R.id.iv_pixKeyCopy)
    val ivPixKeyShare: ImageView = itemContentView.findViewById<ImageView>(R.id.iv_pixKeyShare)
    val tvPixTag: TextView = itemContentView.findViewById<TextView>(R.id.tv_pixTag)
    /**
     * These two are kept as plain View, so only generic View operations apply to them.
     */
    val viewKey: View = itemContentView.findViewById<View>(R.id.view_key)
    val ivPixKeyRight: View = itemContentView.findViewById<View>(R.id.iv_pixKeyRight)
    val tvDesc: TextView = itemContentView.findViewById<TextView>(R.id.tv_desc)
}
