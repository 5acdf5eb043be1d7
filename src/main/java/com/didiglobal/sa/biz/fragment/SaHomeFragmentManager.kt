/*
 * Fans out home fragment lifecycle callbacks to the listeners held in a single process-wide set.
 * SuperAppMainFragment calls the dispatch methods from its own lifecycle. Every interface method
 * has an empty default, so listeners override only the callbacks they need. Because the set is a
 * HashSet, the order in which listeners are notified is unspecified.
 */
package com.didiglobal.sa.biz.fragment

object SaHomeFragmentManager {

    /**
     * Being a set, a listener added twice is stored once and is notified once per dispatch.
     */
    private val listeners = HashSet<FragmentVisibleListener>()

    fun addFragmentVisibleListener(listener: FragmentVisibleListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    fun removeFragmentVisibleListener(listener: FragmentVisibleListener) {
        if (!listeners.contains(listener)) return
        listeners.remove(listener)
    }

    fun dispatchCreate() {
        for (listener in listeners) {
            listener.onCreate()
        }
    }

    fun dispatchDestory() {
        for (listener in listeners) {
            listener.onDestory()
        }
    }

    fun dispatchPause() {
        for (listener in listeners) {
            listener.onPause()
        }
    }

    fun dispatchResume() {
        for (listener in listeners) {
            listener.onResume()
        }
    }

    fun dispatchHiddenChanged(hidden: Boolean) {
        for (listener in listeners) {
            listener.onHiddenChanged(hidden)
        }
    }

    interface FragmentVisibleListener {
        fun onCreate() {}

        fun onDestory() {}

        fun onResume() {}

        fun onPause() {}

        fun onHiddenChanged(hidden: Boolean) {}
    }

}
