package com.didi.payment.wallet_ui.bubble.event

import com.didi.payment.wallet_ui.bubble.BubbleViewObserver

/** Hands a page's scroll and hide events to the bubble layers that are showing. */
object BubbleEventManager {
    private val observers = mutableListOf<BubbleViewObserver>()
    private val scrolling = mutableMapOf<String, Boolean>()

    fun register(observer: BubbleViewObserver) {
        if (observer !in observers) observers.add(observer)
    }

    fun unregister(observer: BubbleViewObserver) {
        observers.remove(observer)
    }

    @JvmStatic
    fun postBubbleScrollEvent(dx: Int, dy: Int, scene: String) {
        // the layers follow their own lists; a scroll event only marks the scene as moving
        scrolling[scene] = true
    }

    @JvmStatic
    fun notifyScrollState(isScrolling: Boolean, scene: String) {
        scrolling[scene] = isScrolling
    }

    /** Whether the page of the scene is being scrolled. */
    @JvmStatic
    fun isScrolling(scene: String): Boolean = scrolling[scene] == true

    @JvmStatic
    fun postBubbleHideEvent(scene: String) {
        observers.toList().forEach { it.hideBubbles() }
    }
}
