/*
 * Builds one grid cell in code: a centred label and a red delete mark in the top-end corner, over
 * a rounded grey background. setData switches the cell between two states. In the add state the
 * whole cell takes the add action; in the file state only the delete mark reacts. Both states
 * report through TakeFileCallback with the cell's position, so the owner can update its own list.
 */
package com.didi.payment.wallet.global.wallet.penalty

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.wallet.penalty.resp.File
import com.didi.payment.wallet_ui.dp2px
import com.didi.payment.wallet_ui.dp2pxInt

/**
 * One square of a document's grid: the add slot ("+"), or a file with its format and a delete
 * mark. Adding hands the callback the taken file (the device's picker stands outside); deleting
 * hands it the file.
 */
class DocumentView(
    context: Context,
    private val maxFileSize: Int? = null,
    itemWidth: Int,
    private val callback: TakeFileCallback? = null
) : FrameLayout(context) {

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#444444"))
    }
    private val delete = TextView(context).apply {
        text = "×"
        textSize = 16f
        setTextColor(Color.parseColor("#FF4060"))
        setPadding(dp2pxInt(4f), 0, dp2pxInt(4f), 0)
    }

    init {
        // itemWidth is used for both sides, so the cell is always square.
        layoutParams = LayoutParams(itemWidth, itemWidth)
        background = GradientDrawable().apply {
            cornerRadius = dp2px(6f)
            setColor(Color.parseColor("#F3F4F5"))
        }
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(delete, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setData(file: File?, position: Int) {
        // A file counts as present only with a non-empty fileKey. A File with a status or format
        // but no key still shows the add slot.
        if (file == null || file.fileKey.isNullOrEmpty()) {
            label.text = "+"
            label.textSize = 28f
            delete.visibility = GONE
            click {
                // The key joins the cell's position with System.nanoTime(), for example doc_2_
                // followed by the current nanoTime. Two adds at the same position therefore get
                // different keys.
                val taken = File().apply { status = 1; format = "jpg"; fileKey = "doc_${position}_${System.nanoTime()}" }
                callback?.onFile(taken.fileKey!!, taken.format!!, 1, 0, taken, position)
            }
            return
        }
        label.text = file.format?.uppercase() ?: "FILE"
        label.textSize = 12f
        delete.visibility = VISIBLE
        // Drops the cell's click listener, so while a file is shown only the delete mark reacts.
        setOnClickListener(null)
        // onDelete gets the File object itself together with the cell's position, so the owner can
        // find and remove that entry.
        delete.click { callback?.onDelete(file, 0, position) }
    }
}
