package com.didi.payment.wallet_ui.wheel

/**
 * One wheel of a linked picker: `key` names it in the picked map; a wheel with a `rootKey` takes
 * its items from the item that its root wheel has selected, and `childKey` names the wheel that
 * follows this one.
 */
abstract class LinkageWheelAdapter<T>(
    val key: String,
    val rootKey: String?,
    val childKey: String? = null
) {
    abstract fun getItemsCountByRoot(selectedRootKey: String?, selectedRootIndex: Int, key: String): Int

    abstract fun getItemByRoot(selectedRootKey: String?, selectedRootIndex: Int, key: String, index: Int): T
}
