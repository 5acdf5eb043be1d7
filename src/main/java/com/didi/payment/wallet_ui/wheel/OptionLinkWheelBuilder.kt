/*
 * Builds a dialog body with one wheel per added LinkageWheelAdapter, side by side in the order
 * added. Each wheel takes its items from the index selected on its root wheel, so a change on one
 * wheel refills the whole chain of wheels below it. Cancel and confirm give their callback a map
 * from each wheel's key to its selected index. Adapters must be added before build(), which reads
 * the list.
 */
package com.didi.payment.wallet_ui.wheel

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.didi.payment.wallet_ui.R
import com.didi.payment.wallet_ui.UiUtils

/**
 * A picker of linked wheels: a root wheel and the wheels that follow its selection. Cancel and
 * confirm get the selected index of each wheel by its key; returning true closes the dialog.
 */
class OptionLinkWheelBuilder {

    private val adapters = mutableListOf<LinkageWheelAdapter<*>>()
    private var keepLastSelected = false
    /**
     * Returning false keeps the dialog open; a missing callback closes it.
     */
    private var cancelClick: ((Map<String, Any>) -> Boolean)? = null
    private var confirmClick: ((Map<String, Any>) -> Boolean)? = null
    private var confirmText: String? = null
    var showDelete = true
    var title: String? = null

    /** The wheels, made when the dialog is built, by key. */
    val wheels = LinkedHashMap<String, WheelView>()

    fun addAllItem(list: List<LinkageWheelAdapter<*>>?) {
        list?.let { adapters.addAll(it) }
    }

    /** True keeps a following wheel's index when its root changes, where the new list has it. */
    fun setKeepLastSelected(keep: Boolean) {
        keepLastSelected = keep
    }

    fun setCancelClick(click: (Map<String, Any>) -> Boolean) {
        cancelClick = click
    }

    fun setConfirmClick(click: (Map<String, Any>) -> Boolean) {
        confirmClick = click
    }

    fun setConfirmText(text: String?) {
        confirmText = text
    }

    fun build(context: Context, dialog: Dialog): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            val pad = UiUtils.intSize(16)
            setPadding(pad, pad, pad, pad)
        }
        val bar = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        val cancel = TextView(context).apply { text = context.getString(android.R.string.cancel) }
        val titleView = TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        }
        val confirm = TextView(context).apply {
            text = confirmText ?: context.getString(android.R.string.ok)
            setTextColor(0xFFFF7F41.toInt())
        }
        bar.addView(cancel)
        bar.addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(confirm)
        root.addView(bar)

        val row = LinearLayout(context)
        // Cleared so a second build keeps only its own wheels; the map then points at the latest
        // dialog's views.
        wheels.clear()
        adapters.forEach { adapter ->
            val wheel = LayoutInflater.from(context).inflate(R.layout.wallet_ui_wheel, row, false) as WheelView
            // A duplicate key replaces the earlier entry, so that earlier wheel stays in the row
            // but is left out of picked() and refresh.
            wheels[adapter.key] = wheel
            row.addView(wheel, LinearLayout.LayoutParams(0, UiUtils.intSize(200), 1f))
        }
        root.addView(row)
        // Runs only after every wheel is in the map, because refresh reads a child's root wheel
        // from it. Refreshing the root wheels is enough, since each refresh recurses into the
        // wheels that follow.
        adapters.filter { it.rootKey == null }.forEach { refresh(it) }
        adapters.forEach { adapter ->
            wheels[adapter.key]?.setOnItemSelectedListener {
                // Example: with wheels A, B (rootKey A) and C (rootKey B), picking in A refreshes
                // B, and B's refresh then refreshes C.
                adapters.filter { child -> child.rootKey == adapter.key }.forEach { refresh(it) }
            }
        }

        cancel.setOnClickListener { if (cancelClick?.invoke(picked()) != false) dialog.dismiss() }
        confirm.setOnClickListener { if (confirmClick?.invoke(picked()) != false) dialog.dismiss() }
        return root
    }

    /**
     * The values are selected indices, not items, in the order the wheels were added.
     */
    private fun picked(): Map<String, Any> = wheels.mapValues { it.value.currentItem }

    /** Fills the wheel from its root's selection, then the wheels that follow it. */
    private fun refresh(adapter: LinkageWheelAdapter<*>) {
        val wheel = wheels[adapter.key] ?: return
        // With no root, or a root key that names no wheel, the index is 0.
        val rootIndex = adapter.rootKey?.let { wheels[it]?.currentItem } ?: 0
        val last = wheel.currentItem
        // The adapter captures rootIndex now, so its items stay fixed until the next refresh.
        wheel.adapter = object : WheelAdapter<Any?> {
            override fun getItemsCount() = adapter.getItemsCountByRoot(adapter.rootKey, rootIndex, adapter.key)
            override fun getItem(index: Int) = adapter.getItemByRoot(adapter.rootKey, rootIndex, adapter.key, index)
        }
        wheel.currentItem = if (keepLastSelected) last else 0
        // Runs after this wheel's index is set, so the children read its new selection.
        adapters.filter { it.rootKey == adapter.key }.forEach { refresh(it) }
    }
}
