/*
 * Shows the cards in a two-column staggered RecyclerView whose adapter reads the shared cards
 * list. bindData replaces that list, clears the banner cache and both exposure sets, and redraws.
 * It then runs an exposure pass after the next layout and publishes the RecyclerView with a copy
 * of the cards for the interactive dialog. Every scroll passes the vertical offset to
 * PanelAnimatorMgr and runs another exposure pass.
 */
package com.didiglobal.sa.biz.component.homefeed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.didi.component.never.core.IView
import com.didi.component.never.core.event.BaseEventPublisher
import com.didiglobal.sa.biz.component.homefeed.feedview.IFeedCardView
import com.didiglobal.sa.biz.component.homefeed.feedview.SaHomeFeedBanner
import com.didiglobal.sa.biz.component.homefeed.feedview.SaHomeFeedBusinessView
import com.didiglobal.sa.biz.component.homefeed.feedview.SaHomeFeedServiceView
import com.didiglobal.sa.biz.component.homefeed.model.ISaHomeFeedModel
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedBannerModel
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedBusinessModel
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedServiceModel
import com.didiglobal.sa.biz.component.interactivedialog.InteractiveDialogPresenter
import com.didiglobal.sa.biz.component.interactivedialog.model.DrainPopData
import com.didiglobal.sa.biz.component.sapanel.PanelAnimatorMgr
import com.didiglobal.sa.biz.util.UiUtils

/**
 * The feed's two-column list. Its scroll moves the home's panel listeners; each card reports its
 * exposure once when it first shows and once when it first shows whole.
 */
class SaHomeFeedView(private val context: Context) : IView<SaHomeFeedPresenter> {
    private var presenter: SaHomeFeedPresenter? = null
    /**
     * The adapter reads this list directly, so every change to it needs a notify call.
     */
    private val cards = ArrayList<ISaHomeFeedModel>()
    /**
     * Keyed by adapter position, which points at a different card after a new bind, so bindData
     * clears it.
     */
    private val banners = HashMap<Int, SaHomeFeedBanner>()
    /**
     * Positions that have sent their first-visible event since the last bind.
     */
    private val seen = HashSet<Int>()
    /**
     * Positions that have sent their fully-visible event since the last bind.
     */
    private val allSeen = HashSet<Int>()

    private val recyclerView = RecyclerView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = FeedAdapter()
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                PanelAnimatorMgr.dispatchScroll(rv.computeVerticalScrollOffset())
                trackExposure()
            }
        })
    }

    override fun getView(): View = recyclerView

    override fun setPresenter(presenter: SaHomeFeedPresenter?) {
        this.presenter = presenter
    }

    fun bindData(list: List<ISaHomeFeedModel>) {
        cards.clear()
        cards.addAll(list)
        banners.clear()
        seen.clear()
        allSeen.clear()
        recyclerView.adapter?.notifyDataSetChanged()
        // Children exist only after layout, so the first pass waits for it; the action runs once.
        recyclerView.doOnNextLayout { trackExposure() }
        // The copy keeps later binds from changing the list the receiver holds.
        BaseEventPublisher.getPublisher().publish(InteractiveDialogPresenter.SA_POP_VIEW, DrainPopData(recyclerView, ArrayList(cards)))
    }

    private fun trackExposure() {
        val height = recyclerView.height
        if (height <= 0) return
        // Screens scrolled, counting from 1: an offset of 1500 px in a 1000 px list gives 2.5.
        val screenNum = recyclerView.computeVerticalScrollOffset().toFloat() / height + 1
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            // The card view is the view that onBindViewHolder puts in the frame; a frame without
            // one is skipped.
            val card = (child as? ViewGroup)?.getChildAt(0) as? IFeedCardView
            if (card == null || position == RecyclerView.NO_POSITION || child.height <= 0) continue
            // Visible height, clipped to the list: a child with top -200 and bottom 300 in a 1000
            // px list shows 300 px, so a 500 px card counts as seen but not whole.
            val shown = minOf(child.bottom, height) - maxOf(child.top, 0)
            // add returns false for a position already in the set, so each event fires once per
            // position per bind.
            if (shown > 0 && seen.add(position)) card.omegaCardVisible(position, screenNum)
            if (shown >= child.height && allSeen.add(position)) card.omegaCardAllVisible(position, screenNum)
        }
    }

    /** A banner for the model: with more than one page, the last page first and the first page last wrap around. */
    private fun createBanner(model: SaHomeFeedBannerModel): SaHomeFeedBanner {
        val items = model.data.businessData.list
        // [A, B, C] becomes [C, A, B, C, A]; a single page stays [A] with no copies.
        val pages = if (items.size > 1) listOf(items.last()) + items + items.first() else items
        return SaHomeFeedBanner(context).apply {
            // An interval of 0 or less leaves setInterval uncalled.
            if (model.data.businessData.interval > 0) setInterval(model.data.businessData.interval)
            setTitles(items.map { it.businessData?.title?.content ?: "" })
            setData(pages)
            // Half the screen width, less 21dp, divided by 0.75. A 1080 px screen with 21dp as 63
            // px gives (540 - 63) / 0.75 = 636 px.
            val height = ((UiUtils.getScreenWidth(context) / 2 - UiUtils.dip2px(context, 21f)) / 0.75f).toInt()
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }

    /** Each bind builds its card anew: a card keeps the click of its last bind when it has no action. */
    private inner class FeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = FrameLayout(context)
            // Each card sits in a FrameLayout with 5dp padding on every side.
            holder.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = UiUtils.dip2px(context, 5f)
            holder.setPadding(padding, padding, padding, padding)
            return object : RecyclerView.ViewHolder(holder) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val frame = holder.itemView as FrameLayout
            // A recycled frame may still hold the previous card, so it is emptied first.
            frame.removeAllViews()
            when (val model = cards[position]) {
                // A banner keeps its pages and timer, so each position builds its banner once.
                is SaHomeFeedBannerModel -> {
                    // A cached banner may still sit in another frame, so it is detached first
                    // because a view can have only one parent.
                    val banner = banners.getOrPut(position) { createBanner(model) }
                    (banner.parent as? ViewGroup)?.removeView(banner)
                    frame.addView(banner)
                }
                is SaHomeFeedBusinessModel -> frame.addView(SaHomeFeedBusinessView(context).apply { bindData(model) })
                is SaHomeFeedServiceModel -> frame.addView(SaHomeFeedServiceView(context).apply { bindData(model) })
            }
        }
    }
}
