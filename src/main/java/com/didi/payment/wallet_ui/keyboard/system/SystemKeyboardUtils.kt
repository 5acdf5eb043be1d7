/*
 * Attaches or removes a keyboard listener on a window's decor view through ViewCompat's inset
 * animation callback. Attaching wraps the listener in a RootViewDeferringInsetsCallback, and
 * removing passes null.
 */
package com.didi.payment.wallet_ui.keyboard.system

import android.view.View
import androidx.core.view.ViewCompat

class SystemKeyboardUtils {


    companion object {

        /**
         * 添加键盘监听
         * */
        fun setSystemKeyboardListener(decorView: View?, keyBoardListener: SystemKeyboardListener?) {
            if (decorView == null) {
                return
            }

            // A null listener returns early, so any callback already set on the view stays in
            // place.
            keyBoardListener ?: return

            ViewCompat.setWindowInsetsAnimationCallback(
                decorView,
                RootViewDeferringInsetsCallback(
                    1,
                    keyBoardListener
                )
            )
        }

        /**
         * 移除键盘监听
         * */
        fun clearSystemKeyboardListener(decorView: View?) {
            if (decorView == null) {
                return
            }

            // A null callback replaces whatever callback was set on this view, which detaches the
            // listener.
            ViewCompat.setWindowInsetsAnimationCallback(
                decorView,
                null
            )
        }
    }

}
