/*
 * Shows a card listing either special pickup areas (SPoi) or pickup points (RpcPoi), with one
 * entry marked selected, and reports clicks to an ITerminalViewV2.Callback. updateTerminalArea and
 * updateTerminalDeparture each clear the other mode's state and turn their list into ItemModel
 * rows. They then call bindItemList, which builds a fresh adapter whose item clicks map a row
 * position back to the source list. selectItem marks a row in that adapter and posts a scroll so
 * the row comes into full view. setSelectedArea and setSelectedDeparture only re-select within
 * whichever list is currently loaded, and the buttons only respond after setTerminalViewCallback
 * has been called.
 */
package com.didi.map.global.component.departure.view.newcard.terminal

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.didi.theme.DidiThemeManager
import com.didi.common.map.util.DisplayUtils
import com.didi.map.global.component.departure.model.SPoi
import com.didi.map.global.component.departure.view.IGetViewCallback
import com.didi.map.global.component.departure.view.RichTextInfo
import com.didi.map.global.component.departure.view.newcard.ListCardAdapter
import com.didi.map.global.component.departure.view.newcard.SpacesItemDecoration
import com.didi.map.global.component.departure.view.newcard.utils.setMargins
import com.didi.map.global.component.departure.view.newcard.utils.setTypeface
import com.didi.map.global.component.departure.view.newcard.utils.setVisible
import com.didiglobal.font.DiDiTypeface
import com.sdk.poibase.model.RpcPoi
import com.start3dmidia.digital.R

class TerminalViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), ITerminalViewV2 {

    private var mainTitleView: TextView? = null
    private var subTitleView: TextView? = null
    private var subTitleContainer: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Shared by the RecyclerView and every scrollIntoView call, so visibility checks and scrolling
     * act on the same layout.
     */
    private val layoutManager: LinearLayoutManager

    private var changeButton: TextView? = null

    private var adapter: ListCardAdapter? = null
    private var confirmButton: TextView? = null
    private var broadOtherButton: TextView? = null
    private var callback: ITerminalViewV2.Callback? = null

    private var privacyLayout: RelativeLayout? = null
    private var privacyTextView: TextView? = null
    private var privacyArrowView: ImageView? = null

    private var specialPois: List<SPoi>? = null
    private var selectedArea: SPoi? = null // 选中的区域

    private var rpcPois: List<RpcPoi>? = null
    private var selectedRpcPoi: RpcPoi? = null // 选中的上车点

    init {

        // Must be assigned before initViews runs, because initViews hands this manager to the
        // RecyclerView.
        layoutManager = LinearLayoutManager(context)

        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // the findViewById calls in initViews can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_terminal_v2, this, true)

        initViews()
    }

    private fun initViews() {
        mainTitleView = findViewById(R.id.tv_title_main)
        mainTitleView?.setTypeface(DiDiTypeface.FONT_BOLD)
        subTitleView = findViewById(R.id.tv_title_sub)
        subTitleView?.setTypeface(DiDiTypeface.FONT_REGULAR)
        changeButton = findViewById(R.id.tv_change)
        changeButton?.setTypeface(DiDiTypeface.FONT_BOLD)
        changeButton?.text = changeButton?.resources?.getString(R.string.global_departure_change_departure)
        subTitleContainer = findViewById(R.id.rl_title_subs)
        recyclerView = findViewById(R.id.rv_terminal)
        recyclerView?.apply {
            layoutManager = this@TerminalViewV2.layoutManager

            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

            // Spacing of 8dp, converted to pixels for the current display density.
            addItemDecoration(SpacesItemDecoration(toPx(8f)))
        }


        privacyLayout = findViewById(R.id.ry_privacy_text)
        privacyTextView = findViewById(R.id.tv_privacy_text)
        privacyTextView?.setTypeface(DiDiTypeface.FONT_REGULAR)
        // The privacy listeners read the callback field when a click happens, so they work even if
        // the callback is set after construction.
        privacyTextView?.setOnClickListener { notifyPrivacyClick(this, it) }
        privacyArrowView = findViewById(R.id.img_privacy_text_arrow)
        privacyArrowView?.setOnClickListener { notifyPrivacyArrowClick(this, it) }
        confirmButton = findViewById(R.id.tv_confirm)
        broadOtherButton = findViewById(2131362441)
        val drawable: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.global_card_broadcast_selected)
        // Auto-mirroring flips the end-side drawable in right-to-left layouts.
        drawable?.isAutoMirrored = true
        broadOtherButton?.compoundDrawablePadding = toPx(4f)
        broadOtherButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)

        // Any failure while resolving themed resources is printed, and the confirm button keeps
        // the styling from its layout.
        try {
            val textColor = DidiThemeManager.getIns().getResPicker(context).getResIdByTheme(R.attr.itemPaddingBottom)
            confirmButton?.let {
                it.setTextColor(ContextCompat.getColorStateList(it.context, textColor))
                it.background = DidiThemeManager.getIns().getResPicker(it.context).getDrawable(R.attr.itemRippleColor)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun notifyPrivacyClick(terminalView: TerminalViewV2, view: View) {
        terminalView.callback?.onClickPrivacyCallback()
    }

    /**
     * Both the privacy text and its arrow lead to the same callback method.
     */
    private fun notifyPrivacyArrowClick(terminalView: TerminalViewV2, view: View) {
        terminalView.callback?.onClickPrivacyCallback()
    }

    private fun toPx(dp: Float): Int {
        return DisplayUtils.dp2px(context, dp)
    }

    override fun getView(): View {
        return this
    }

    /**
     * These button listeners capture the argument rather than the field, so each call rebinds
     * them, and passing null turns the buttons into no-ops.
     */
    override fun setTerminalViewCallback(terminalViewCallback: ITerminalViewV2.Callback?) {
        this.callback = terminalViewCallback

        changeButton?.setOnClickListener { notifyChangeClick(terminalViewCallback, it) }
        confirmButton?.setOnClickListener { notifyConfirmClick(terminalViewCallback, it) }
        broadOtherButton?.setOnClickListener { notifyBroadOtherClick(terminalViewCallback, it) }
    }

    private fun notifyChangeClick(callback: ITerminalViewV2.Callback?, view: View) {
        callback?.onClickChange()
    }

    private fun notifyConfirmClick(callback: ITerminalViewV2.Callback?, view: View) {
        callback?.onClickConfirm()
    }

    private fun notifyBroadOtherClick(callback: ITerminalViewV2.Callback?, view: View) {
        callback?.onClickBroadOther()
    }

    /**
     * Selects the area whose area id matches sPoi's id. If several match, the last one wins; if
     * none match, index 0 is selected. Nothing happens when no area list is loaded, for example
     * after updateTerminalDeparture has cleared it. Example: area ids [a, b, c] with b selected
     * give index 1.
     */
    override fun setSelectedArea(sPoi: SPoi?) {

        if (sPoi == null) return

        var selectedIndex = 0
        if (specialPois != null) {

            var index = 0
            for (poi in specialPois!!) {
                val specialId = poi.area?.id

                val selectId = sPoi.area?.id
                if (specialId == selectId) {
                    selectedIndex = index
                }
                index++
            }

            selectItem(selectedIndex)
        }
    }

    /**
     * If either argument is null, the view is left unchanged.
     */
    override fun updateTerminalArea(specialPois: List<SPoi>?, sPoi: SPoi?) {
        if (specialPois == null) return
        if (sPoi == null) return

        // Departure state is cleared so that only one mode is active at a time.
        rpcPois = null
        selectedRpcPoi = null

        this.specialPois = specialPois
        this.selectedArea = sPoi

        val items = ArrayList<ListCardAdapter.ItemModel>()

        var selectedIndex = 0
        var index = 0
        for (poi in specialPois) {
            val name = poi.area.name
            items.add(ListCardAdapter.ItemModel(name, ""))

            val specialId = poi.area?.id
            val selectId = sPoi.area?.id
            if (specialId == selectId) {
                selectedIndex = index
            }
            index++
        }

        bindItemList(items, specialPois, selectedIndex)

        // In area mode the change button is hidden and the broadcast button is shown.
        changeButton.setVisible(false)
        broadOtherButton.setVisible(true)

        confirmButton?.text = context.resources.getString(R.string.global_departure_special_confirm)
    }

    /**
     * Same matching rule as setSelectedArea, but it compares poi_id and only works while a
     * departure list is loaded.
     */
    override fun setSelectedDeparture(rpcPoi: RpcPoi?) {

        if (rpcPoi == null) return

        var selectedIndex = 0
        if (rpcPois != null) {

            var index = 0
            for (poi in rpcPois!!) {
                val rpcPoiId = poi.base_info.poi_id

                val selectId = rpcPoi.base_info?.poi_id
                if (rpcPoiId == selectId) {
                    selectedIndex = index
                }
                index++
            }

            selectItem(selectedIndex)
        }
    }

    override fun updateTerminalDeparture(rpcPoiList: List<RpcPoi>?, selectRpcPoi: RpcPoi?) {

        if (rpcPoiList == null) return
        rpcPoiList.isEmpty()
        if (selectRpcPoi == null) return

        // Area state is cleared, and selectedArea becoming null also switches setDefaultMainTitle
        // to its departure text.
        specialPois = null
        selectedArea = null

        this.rpcPois = rpcPoiList
        this.selectedRpcPoi = selectRpcPoi

        val items = ArrayList<ListCardAdapter.ItemModel>()

        var selectedIndex = 0
        var index = 0
        for (poi in rpcPoiList) {
            // poi点
            val name = poi.base_info.displayname
            var tips = ""
            // The recommended tip appears only on rows flagged nearest, and only when there is
            // more than one point. For example, a single nearest point gets no tip, while in a
            // list of three only the flagged point gets one.
            if (poi.base_info.is_nearest == 1 && rpcPoiList.size > 1) {
                tips = context.resources.getString(R.string.global_departure_recommend_point)
            }
            items.add(ListCardAdapter.ItemModel(name, tips))

            val rpcPoiId = poi.base_info.poi_id
            val selectId = selectRpcPoi.base_info?.poi_id
            if (rpcPoiId == selectId) {
                selectedIndex = index
            }
            index++
        }

        bindItemList(items, rpcPoiList, selectedIndex)

        // Departure mode shows the change button and hides the broadcast button, which is the
        // reverse of area mode.
        changeButton.setVisible(true)
        broadOtherButton.setVisible(false)
        confirmButton?.text = context.resources.getString(R.string.global_departure_confirm)
    }


    /**
     * Each call replaces the adapter. The click listener closes over dataList, which has one
     * element per row, so position indexes straight into it. A click first scrolls the row into
     * view, then reports the matching data item.
     */
    private fun <T> bindItemList(items: List<ListCardAdapter.ItemModel>, dataList: List<T>, selectedIndex: Int) {
        adapter = ListCardAdapter(items)
        adapter?.let {
            it.setOnItemClickListener(object : ListCardAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    scrollIntoView(layoutManager, position)
                    callback?.let {
                        it.onItemClick(dataList[position])
                    }
                }
            })
        }
        recyclerView?.adapter = adapter

        selectItem(selectedIndex)
    }

    private fun selectItem(selectedIndex: Int): Boolean? {
        adapter?.setSelected(selectedIndex)
        // Posting defers the scroll until after layout, so the visible positions reflect the new
        // adapter. The return value is post's result, or null when there is no RecyclerView, and
        // callers ignore it.
        return recyclerView?.post { scrollToSelectedItem(this@TerminalViewV2, selectedIndex) }
    }

    private fun scrollToSelectedItem(cardView: TerminalViewV2, selectedIndex: Int) {
        cardView.let {
            scrollIntoView(it.layoutManager, selectedIndex)
        }
    }

    /**
     * A null or empty text falls back to the default title. Any other text is rendered through
     * RichTextInfo.
     */
    override fun setMainTitle(text: CharSequence?) {

        text?.let {
            if (!TextUtils.isEmpty(it)) {
                val info = RichTextInfo()
                info.setInfo(it.toString())
                info.bindTo(mainTitleView)
            } else {
                setDefaultMainTitle()
            }
        } ?: run {
            setDefaultMainTitle()
        }

    }

    private fun setDefaultMainTitle() {
        // The drag hint is used while an area is selected (area mode); otherwise the
        // choose-departure text is used.
        mainTitleView?.text =
            if (selectedArea != null) resources.getString(R.string.global_departure_drag_choose)
            else resources.getString(R.string.global_departure_choose_departure)
    }

    /**
     * The bottom margin of the title block is 16dp while a subtitle shows and 21.5dp when it is
     * hidden. Margins change only when visibility flips, so repeated calls with the same state
     * reapply nothing.
     */
    override fun setSubTitle(text: CharSequence?) {

        if (!TextUtils.isEmpty(text)) {
            val info = RichTextInfo()
            info.setInfo(text.toString())
            info.bindTo(subTitleView)

            if (subTitleView?.visibility == View.GONE) {
                subTitleView.setVisible(true)
                subTitleContainer?.setMargins(toPx(10f), toPx(10f), toPx(10f), toPx(16f))
            }
        } else {
            if (subTitleView?.visibility == View.VISIBLE) {
                subTitleContainer?.setMargins(toPx(10f), toPx(10f), toPx(10f), toPx(21.5f))
                subTitleView.setVisible(false)
            }
            subTitleView?.text = ""

        }
    }

    override fun setGetViewCallback(callback: IGetViewCallback?) {
        // Hands the privacy TextView to the caller, which can fill or style it directly.
        callback?.getPrivacyTextView(privacyTextView)
    }

    override fun setPrivacyTextShow(isShow: Boolean) {
        privacyLayout?.setVisible(isShow)
    }

    override fun setPrivacyArrowShow(isShow: Boolean) {

        if (isShow) {
            // Posted so this view's width is already measured; the text is capped 14dp narrower
            // than the card to leave room for the arrow.
            privacyLayout?.post {
                privacyTextView?.maxWidth = width - toPx(14f)
            }

            val drawable: Drawable? =
                ContextCompat.getDrawable(context, R.drawable.global_map_arrow_right)
            drawable?.isAutoMirrored = true
            privacyArrowView?.setImageDrawable(drawable)
        } else {
            // Without the arrow, the text may span the full width of the card.
            privacyLayout?.post {
                privacyTextView?.maxWidth = width
            }
        }

        privacyArrowView?.setVisible(isShow)
    }

    /**
     * Scrolls only when the target row is not fully visible. Example: if rows 2 to 4 are fully
     * visible, index 5 scrolls and index 3 does not. If no row is completely visible, the first
     * position comes back as -1, so any index at or beyond the last position triggers a scroll.
     */
    private fun scrollIntoView(layoutManager: LinearLayoutManager, index: Int) {
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        if (index < firstCompletelyVisibleItemPosition || index > lastCompletelyVisibleItemPosition) {
            layoutManager.scrollToPosition(index)
        }
    }

}
