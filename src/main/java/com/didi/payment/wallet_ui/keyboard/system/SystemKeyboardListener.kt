/*
 * Callbacks for a keyboard inset animation: when it starts, at each height change, and when it
 * ends.
 */
package com.didi.payment.wallet_ui.keyboard.system

interface SystemKeyboardListener {

    /**
     * 键盘开始打开回调及开始高度改变回调
     * */
    fun onKeyBoardAnimStart()

    /**
     * 键盘高度改变回调
     * */
    fun onKeyBoardHeightChange(
        height: Int
    )

    /**
     * 键盘完全打开或完全关闭回调及高度改变完成回调
     * */
    fun onKeyBoardAnimEnd()

}
