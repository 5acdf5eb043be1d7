package com.didi.payment.wallet_ui.progressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar of `length` steps whose filled part grows to the current step.
 */
class StepProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var length: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /** The step that the bar has reached (0 to length). */
    var step: Int = 0
        private set

    private var shown = 0f
    private var loadedCallback: Runnable? = null
    private var animator: ValueAnimator? = null
    private val track = Paint().apply { color = 0xFFEEEEEE.toInt() }
    private val fill = Paint().apply { color = 0xFFFF7F41.toInt() }

    fun setLoadedCallback(callback: Runnable?) {
        loadedCallback = callback
    }

    /** Fills the bar up to the step (a null or negative step leaves it), then runs the loaded callback. */
    fun startProgressAnimation(target: Int?) {
        if (target == null || target < 0) return
        val from = shown
        step = target
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, target.toFloat()).apply {
            duration = 300
            addUpdateListener {
                shown = it.animatedValue as Float
                invalidate()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    loadedCallback?.run()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), track)
        if (length > 0) {
            canvas.drawRect(0f, 0f, width * (shown / length).coerceAtMost(1f), height.toFloat(), fill)
        }
    }
}
