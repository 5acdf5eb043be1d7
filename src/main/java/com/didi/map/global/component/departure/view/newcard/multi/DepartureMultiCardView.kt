/*
 * Shows a departure card that lists recommended pickup points in a horizontal RecyclerView, with a
 * title, an optional subtitle, a search button, a privacy line and a confirm button. updateAddress
 * stores the DepartureAddress, rebuilds the list adapter from its multiRecPoi, selects the item
 * whose poi_id matches the given POI and re-enables the button. setSelectedDeparture,
 * setMainTitleDefault and the search tracking all read that stored address, so they act on
 * whatever updateAddress last set. Loading calls disable the button until the next updateAddress.
 * Item taps reset the title, scroll the item fully into view and pass the matching RpcPoi to the
 * registered OnItemClickListener.
 */
package com.didi.map.global.component.departure.view.newcard.multi

import android.content.Context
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
import com.didi.map.global.component.departure.model.DepartureAddress
import com.didi.map.global.component.departure.util.DepartureOmegaUtils
import com.didi.map.global.component.departure.view.IGetViewCallback
import com.didi.map.global.component.departure.view.RichTextInfo
import com.didi.map.global.component.departure.view.newcard.INormalCardView
import com.didi.map.global.component.departure.view.newcard.ListCardAdapter
import com.didi.map.global.component.departure.view.newcard.SpacesItemDecoration
import com.didi.map.global.component.departure.view.newcard.utils.setMargins
import com.didi.map.global.component.departure.view.newcard.utils.setTypeface
import com.didi.map.global.component.departure.view.newcard.utils.setVisible
import com.didiglobal.font.DiDiTypeface
import com.sdk.poibase.model.RpcPoi
import com.start3dmidia.digital.R

class DepartureMultiCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), INormalCardView {
    private var mainTitle: TextView? = null
    private var subtitle: TextView? = null
    private var searchButton: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var privacyLayout: RelativeLayout? = null
    private var subtitleLayout: RelativeLayout? = null
    private var privacyTextView: TextView? = null
    private var privacyArrow: ImageView? = null
    private var button: TextView? = null
    /**
     * Created with the view rather than in initViews, so ensureItemVisible can use it even before
     * the RecyclerView is found.
     */
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
    private var adapter: ListCardAdapter? = null
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Null until updateAddress runs; while null, the default title counts zero recommendations and
     * search tracking sends a null traceId.
     */
    private var departureAddress: DepartureAddress? = null

    init {
        // Attaches the inflated layout to this FrameLayout; it must run before initViews, whose
        // findViewById calls look up these children.
        LayoutInflater.from(context).inflate(R.layout.v_departure_multi_card, this, true)
        initViews()
    }

    private fun initViews() {
        mainTitle = findViewById(R.id.tv_main_title)
        mainTitle.setTypeface(DiDiTypeface.FONT_BOLD)
        subtitle = findViewById(R.id.tv_subtitle)
        subtitle.setTypeface(DiDiTypeface.FONT_REGULAR)
        searchButton = findViewById(R.id.tv_search)
        searchButton.setTypeface(DiDiTypeface.FONT_BOLD)
        subtitleLayout = findViewById(R.id.rl_subtitle)
        recyclerView = findViewById(R.id.rv_addresses)
        recyclerView?.layoutManager = layoutManager
        // Turning off change animations makes item updates, such as a selection change, redraw in
        // place instead of cross-fading; the decoration adds 8dp of spacing between items.
        recyclerView?.let {
            (it.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            it.addItemDecoration(SpacesItemDecoration(dpToPx(8f)))
        }
        privacyLayout = findViewById(R.id.rl_privacy)
        privacyTextView = findViewById(R.id.tv_privacy)
        privacyTextView.setTypeface(DiDiTypeface.FONT_REGULAR)
        privacyArrow = findViewById(R.id.iv_privacy_arrow)
        button = findViewById(R.id.btn)
        // If the theme lookup throws, the error is only printed and the button keeps the text
        // color and background from the layout.
        try {
            val colorId = DidiThemeManager.getIns().getResPicker(context).getResIdByTheme(R.attr.itemPaddingBottom)
            button?.apply {
                setTextColor(ContextCompat.getColorStateList(context, colorId))
                background = DidiThemeManager.getIns().getResPicker(context)
                    .getDrawable(R.attr.itemRippleColor)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun setPoiSelectButtonText(text: String?) {
        // Null or empty text keeps the current button label.
        if (!TextUtils.isEmpty(text)) {
            button?.text = text
        }
    }

    override fun requestPoiSelectCardFeature(cardType: Int) {
        // Codes 1 to 7 each set a matching title and button label pair; any other code leaves both
        // unchanged.
        when (cardType) {
            1 -> {
                mainTitle?.text = resources.getString(R.string.one_departure_mark_it_title)
                button?.text = resources.getString(R.string.one_departure_mark_it)
            }
            2 -> {
                mainTitle?.text = resources.getString(R.string.one_departure_mark_destination_title)
                button?.text = resources.getString(R.string.one_departure_mark_destination)
            }
            3 -> {
                mainTitle?.text = resources.getString(R.string.one_departure_mark_destination2_title)
                button?.text = resources.getString(R.string.one_departure_mark_destination2)
            }
            4 -> {
                mainTitle?.text = resources.getString(R.string.one_departure_mark_transit_title)
                button?.text = resources.getString(R.string.one_departure_mark_transit)
            }
            5 -> {
                mainTitle?.text = resources.getString(R.string.one_departure_mark_transit_airport_title)
                button?.text = resources.getString(R.string.one_departure_mark_transit_airport)
            }
            6 -> {
                mainTitle?.text = resources.getString(R.string.one_departure_mark_ridehailing_title)
                button?.text = resources.getString(R.string.one_departure_mark_ridehailing)
            }
            7 -> {
                mainTitle?.text = resources.getString(R.string.one_departure_mark_car_rental_title)
                button?.text = resources.getString(R.string.one_departure_mark_car_rental)
            }
            else -> {
            }
        }
    }

    override fun setSearchOnClickListener(listener: OnClickListener?) {
        // The tracking call runs on every tap, even when the given listener is null.
        searchButton?.setOnClickListener {
            //埋点
            DepartureOmegaUtils.trackMultiCardClickSearch(departureAddress?.traceId)

            listener?.onClick(it)
        }
    }

    override fun setButtonOnClickListener(listener: OnClickListener?) {
        button?.setOnClickListener(listener)
    }

    override fun setMainTitleDefault() {
        // 根据 recommendations 设置主标题
        val recommendations: List<RpcPoi>? = departureAddress?.multiRecPoi
        // A null or empty list both give 0, so both show the no-recommendation string; with 3
        // items the string is formatted with "3".
        val count = recommendations?.size ?: 0
        mainTitle?.text = if (count == 0) {
            resources.getString(R.string.one_multi_card_no_recommendation)
        } else {
            resources.getString(R.string.one_multi_card_some_recommendations, count.toString())
        }
    }

    override fun setLoading(loadingText: String?) {
        // loadingText is not used; loading only disables the button, and updateAddress enables it
        // again.
        disableButton()
    }

    private fun disableButton() {
        button?.isEnabled = false
    }

    private fun enableButton() {
        button?.isEnabled = true
    }

    override fun setMainTitle(text: CharSequence?) {
        // Non-empty text is bound through RichTextInfo; null or empty text falls back to the
        // recommendation-count title.
        if (!TextUtils.isEmpty(text)) {
            RichTextInfo().apply {
                info = text.toString()
            }.bindTo(mainTitle)
        } else {
            setMainTitleDefault()
        }
    }

    override fun setSubTitle(text: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            RichTextInfo().apply {
                info = text.toString()
            }.bindTo(subtitle)
            // Margins change only when visibility flips: a shown subtitle gets a 16dp bottom
            // margin and a hidden one gets 21.5dp, so repeated calls with the same state leave the
            // layout alone.
            if (subtitle?.visibility == View.GONE) {
                subtitle.setVisible(true)
                subtitleLayout?.setMargins(dpToPx(10f), dpToPx(10f), dpToPx(10f), dpToPx(16f))
            }
        } else {
            if (subtitle?.visibility == View.VISIBLE) {
                subtitleLayout?.setMargins(dpToPx(10f), dpToPx(10f), dpToPx(10f), dpToPx(21.5f))
                subtitle.setVisible(false)
            }
            subtitle?.text = ""
        }
    }

    override fun setGetViewCallback(getViewCallback: IGetViewCallback?) {
        // Gives the callback the privacy TextView once, so it can style or fill that view itself.
        getViewCallback?.getPrivacyTextView(privacyTextView)
    }

    override fun setPrivacyTextShow(isShow: Boolean) {
        privacyLayout?.setVisible(isShow)
    }

    override fun setPrivacyArrowShow(isShow: Boolean) {
        if (isShow) {
            // Posted so it runs after layout, when this card's width is known; width here is the
            // card's own width. With a 1000px card at density 3, 14dp is 42px, so the text gets a
            // maxWidth of 958px, which leaves room for the arrow.
            privacyLayout?.post {
                privacyTextView?.maxWidth = width - dpToPx(14f)
            }
            val arrow = ContextCompat.getDrawable(context, R.drawable.ic_arrow_right)
            arrow?.isAutoMirrored = true
            privacyArrow?.setImageDrawable(arrow)
        } else {
            privacyLayout?.post {
                privacyTextView?.maxWidth = width
            }
        }
        // The arrow gets the same visibility as the flag whichever branch ran; both the text and
        // the arrow share the privacy click listener.
        privacyArrow?.setVisible(isShow)
    }

    override fun setPrivacyOnClickListener(listener: OnClickListener?) {
        privacyTextView?.setOnClickListener(listener)
        privacyArrow?.setOnClickListener(listener)
    }

    override fun showLoading() {
        disableButton()
    }

    override fun getMainTitle(): TextView? {
        return mainTitle
    }

    override fun getAddressTitle(): TextView? {
        // Null until the first updateAddress with recommendations has created the adapter.
        return adapter?.getTitleTextView()
    }

    override fun getSubtitle(): TextView? {
        return subtitle
    }

    override fun getButton(): TextView? {
        return button
    }

    override fun getSearchButton(): TextView? {
        return searchButton
    }

    /**
     * Receives the RpcPoi for a tapped list item, taken from the list that was passed to the last
     * updateAddress.
     */
    interface OnItemClickListener {
        fun onItemClick(addressInfo: RpcPoi)
    }

    override fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun updateAddress(departureAddress: DepartureAddress?, adsorbPoi: RpcPoi?) {
        // The qualifier is needed because the parameter has the same name as the property.
        this@DepartureMultiCardView.departureAddress = departureAddress

        departureAddress?.multiRecPoi?.let { recommendations ->
            // 准备 ListItem 列表
            var selectedIndex = 0
            val listItems = mutableListOf<ListCardAdapter.ItemModel>()
            recommendations.forEachIndexed { index, rpcPoi ->
                val displayName = rpcPoi.base_info.displayname
                val recReason = rpcPoi.base_info.recReason ?: ""
                listItems.add(ListCardAdapter.ItemModel(displayName, recReason))

                // 确定选中的索引
                if (rpcPoi.base_info.poi_id == adsorbPoi?.base_info?.poi_id) {
                    selectedIndex = index
                }
            }

            // 设置 RecyclerView 的适配器
            adapter = ListCardAdapter(listItems).apply {
                setOnItemClickListener(object : ListCardAdapter.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        // 点击后将 title 恢复为默认样式
                        setMainTitleDefault()
                        // 确保点击后的 item 完全可见
                        layoutManager.ensureItemVisible(position)

                        // Indexes into the recommendations captured by this call, which line up
                        // with the adapter's items because both come from the same list.
                        itemClickListener?.onItemClick(recommendations[position])
                    }
                })
            }
            recyclerView?.adapter = adapter

            // 设置初始选中的项
            adapter?.setSelected(selectedIndex)

            // 滚动到选中的 item
            recyclerView?.post {
                layoutManager.ensureItemVisible(selectedIndex)
            }
        }

        // 恢复主标题和按钮
        setMainTitleDefault()
        // Runs whether or not recommendations exist; this undoes the disabling done by setLoading
        // and showLoading.
        enableButton()
    }

    override fun setSelectedDeparture(selectPoi: RpcPoi?) {
        // 更新选中的出发地点
        departureAddress?.multiRecPoi?.let { recommendations ->
            var selectedIndex = 0
            recommendations.forEachIndexed { index, rpcPoi ->
                if (rpcPoi.base_info.poi_id == selectPoi?.base_info?.poi_id) {
                    selectedIndex = index
                }
            }
            adapter?.setSelected(selectedIndex)

            recyclerView?.post {
                // 确保选中的 item 完全可见
                layoutManager.ensureItemVisible(selectedIndex)
            }
        }
        // Resets the title even when there is no stored address, which then shows the
        // no-recommendation text.
        setMainTitleDefault()
    }

    private fun LinearLayoutManager.ensureItemVisible(position: Int) {
        // When no item is completely visible both calls return RecyclerView.NO_POSITION (-1), so
        // any valid position fails the range check and scrolls. With items 1 to 3 fully shown,
        // position 4 scrolls and position 2 does not.
        val firstVisibleItem = findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem = findLastCompletelyVisibleItemPosition()
        if (position < firstVisibleItem || position > lastVisibleItem) {
            scrollToPosition(position)
        }
    }

    /**
     * Converts dp to whole pixels using DisplayUtils with this view's context, for margins,
     * spacing and widths.
     */
    private fun dpToPx(dp: Float): Int {
        return DisplayUtils.dp2px(context, dp)
    }
}
