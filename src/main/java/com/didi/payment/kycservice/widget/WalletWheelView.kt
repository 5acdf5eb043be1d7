package com.didi.payment.kycservice.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.contrarywind.view.WheelView

/**
 * Wheel view that keeps its parent from intercepting touch events once a press starts.
 */
class WalletWheelView : WheelView {
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context,attributeSet)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (MotionEvent.ACTION_DOWN == event?.action) {
            // Only on ACTION_DOWN: the flag lasts for the rest of the gesture, so a scrolling
            // parent cannot take over the drag.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(event)
    }
}
