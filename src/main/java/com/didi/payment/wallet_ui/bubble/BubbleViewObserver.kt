package com.didi.payment.wallet_ui.bubble

/** The layer that holds a page's bubbles: told when the page scrolls, hides or pauses. */
interface BubbleViewObserver {
    fun onScroll(dx: Int, dy: Int)

    fun hideBubbles()
}
