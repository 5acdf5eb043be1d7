package com.didiglobal.sa.biz.component.sapanel

/** Tells the home's parts how far the panel's list has scrolled. */
object PanelAnimatorMgr {
    fun interface RvScrollingListener {
        fun onScrolled(scrollY: Int?)
    }

    private val listeners = ArrayList<RvScrollingListener>()

    @JvmStatic
    fun addRvScrollListener(listener: RvScrollingListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeRvScrollListener(listener: RvScrollingListener) {
        listeners.remove(listener)
    }

    /** The panel's list has scrolled to scrollY pixels from its top. */
    @JvmStatic
    fun dispatchScroll(scrollY: Int) {
        ArrayList(listeners).forEach { it.onScrolled(scrollY) }
    }
}
