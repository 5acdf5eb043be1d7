/*
 * A WindowInsetsAnimationCompat callback that turns IME inset animations into three listener
 * calls: start, the height on each frame, and end. Each step checks the animation's type mask
 * against the IME type, so other inset animations go unreported. Bounds and insets are returned
 * unchanged, so nothing is consumed.
 */
package com.didi.payment.wallet_ui.keyboard.system

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Follows the keyboard (IME) inset while it animates and hands its height to the listener:
 * start, each step, end. Other insets' animations are ignored.
 */
class RootViewDeferringInsetsCallback(
    dispatchMode: Int,
    private val listener: SystemKeyboardListener
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            listener.onKeyBoardAnimStart()
        }
        return bounds
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        if (runningAnimations.any { it.typeMask and WindowInsetsCompat.Type.ime() != 0 }) {
            // The height is the bottom IME inset. It grows from 0 toward the full keyboard height
            // as the keyboard opens.
            listener.onKeyBoardHeightChange(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
        }
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            listener.onKeyBoardAnimEnd()
        }
    }
}
