package com.didi.payment.wallet_ui.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * The wallet's number keyboard, drawn as one view: keys 1-9, then an empty key, 0 and delete. A
 * tap on a key types into the bound field (the system keyboard stays away from it); a touch
 * listener that consumes touches blocks the keys.
 */
class WalletNumKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val keys = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE)
    private val keyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xF2, 0xF2, 0xF2) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        textSize = 22 * resources.displayMetrics.scaledDensity
    }
    private var editText: EditText? = null

    companion object {
        /** The digits-only layout (the only one callers ask for). */
        const val TYPE_NUMBER = 3
        private const val DELETE = "⌫"
    }

    /** Types into the field from now on, instead of the system keyboard. */
    fun bindNumOnlyKeyboard(editText: EditText) {
        // The field's own type stays: a digits-only key listener would also strip the separators
        // that formatting watchers put in.
        editText.showSoftInputOnFocus = false
        this.editText = editText
    }

    /** Types into the field with the keys of the type: TYPE_NUMBER is the one layout there is. */
    fun changeBindType(editText: EditText, type: Int) {
        editText.showSoftInputOnFocus = false
        this.editText = editText
    }

    private fun press(key: String) {
        val field = editText ?: return
        val text = field.text ?: return
        if (key == DELETE) {
            if (text.isNotEmpty()) text.delete(text.length - 1, text.length)
        } else if (key.isNotEmpty()) {
            text.append(key)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, (4 * 54 * resources.displayMetrics.density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val w = width / 3f
        val h = height / 4f
        val gap = resources.displayMetrics.density * 3
        keys.forEachIndexed { i, key ->
            val left = (i % 3) * w
            val top = (i / 3) * h
            if (key.isNotEmpty()) {
                canvas.drawRect(left + gap, top + gap, left + w - gap, top + h - gap, keyPaint)
            }
            canvas.drawText(key, left + w / 2, top + h / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            val column = (event.x / (width / 3f)).toInt().coerceIn(0, 2)
            val row = (event.y / (height / 4f)).toInt().coerceIn(0, 3)
            press(keys[row * 3 + column])
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
