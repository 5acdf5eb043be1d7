/*
 * Fills one wallet home gift-center card from the home data, choosing among three layouts: the
 * newcomer package first, then the task area, then the limited-time task. It fills in the texts,
 * background, button, countdown row and an optional horizontal gift list. loadGiftCenter must run
 * before onExposure. It records the chosen entity in curEntity and tags it with
 * androidLocalTaskType 1, 2 or 3, and onExposure uses that tag to pick the exposure trace.
 * isBrazil is refreshed at the start of each load and changes the corner radius, the image margin
 * and the countdown colour.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.view.PayRichInfo
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.wallet.view.view.home.v2.tool.WalletHomeController
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.util.setBgGDBackground
import com.didi.payment.wallet_ui.visibilityOrGone

class GiftCenterUtil(private val giftCenterEntity: WalletHomeGiftCenterData, val itemView: View) {

    /**
     * Entity picked by the latest loadGiftCenter; while it is null, onExposure does nothing.
     */
    private var curEntity: NewcomerPackageEntity? = null

    // 按终端ID判断是否为巴西
    private var isBrazil = false

    /**
     * Mode 1 layout, used for a newcomer package whose status is neither empty nor "success".
     */
    private fun View.getMode1View(): View {
        return findViewById(R.id.cl_homeGiftCenter)
    }

    /**
     * Mode 2 layout, shared by a successful newcomer package and the limited-time task.
     */
    private fun View.getMode2View(): ConstraintLayout {
        return findViewById(R.id.cl_homeGiftCenterUse)
    }

    /**
     * Mode 3 layout, used only for the task area.
     */
    private fun View.getMode3View(): View {
        return findViewById(R.id.cl_homeGiftCenterTask)
    }

    /**
     * Read from navigation on every load and passed to every click and exposure trace; it is null
     * when navigation is absent.
     */
    private var showType: String? = ""

    /**
     * Returns true only when the task-area branch is taken; the other branches, and the case where
     * nothing is shown, return false. isBrazil is set before any layout is filled in, because the
     * mode loaders read it.
     */
    fun loadGiftCenter(): Boolean {
        WalletHomeController.executeForTerminalId(itemView.context,
            {
                isBrazil = true
            },
            {
                isBrazil = false
            }
        )

        showType = giftCenterEntity.navigation?.showType
        // Hides all three layouts first, so a layout shown by an earlier call on the same itemView
        // does not stay visible next to the new one.
        initView(itemView)

        val itemNewTaskAreaInfo = giftCenterEntity.newcomerPackage

        // A non-empty status makes the newcomer package win. For example, status "success" gives
        // mode 2 with isNewComer true, and "pending" gives mode 1. The !! below holds because a
        // non-empty status implies the entity is not null.
        if (itemNewTaskAreaInfo?.status.isNullOrEmpty().not()) {
            itemNewTaskAreaInfo?.let {
                it.androidLocalTaskType = 1
                curEntity = it
            }
            if (itemNewTaskAreaInfo?.status == "success") {
                loadGiftCenterMode2(itemView, itemNewTaskAreaInfo, true)
            } else {
                loadGiftCenterMode1(itemView, itemNewTaskAreaInfo!!)
            }
            return false
        }

        // Reached only when the newcomer status is null or empty.
        val itemTaskAreaInfo = giftCenterEntity.taskArea
        if (itemTaskAreaInfo != null) {
            itemTaskAreaInfo.androidLocalTaskType = 2
            curEntity = itemTaskAreaInfo
            loadGiftCenterMode3(itemView, itemTaskAreaInfo)
            return true
        }

        // Last fallback; if this is null as well, all three layouts stay hidden.
        val itemLimitedTimeInfo = giftCenterEntity.limitedTimeTask
        if (itemLimitedTimeInfo != null) {
            itemLimitedTimeInfo.androidLocalTaskType = 3
            curEntity = itemLimitedTimeInfo
            loadGiftCenterMode2(itemView, itemLimitedTimeInfo, false)
        }
        return false
    }

    private fun initView(itemView: View) {
        itemView.getMode1View().visibilityOrGone(false)
        itemView.getMode2View().visibilityOrGone(false)
        itemView.getMode3View().visibilityOrGone(false)
    }

    private fun loadGiftCenterMode1(itemView: View, giftCenter: NewcomerPackageEntity) {
        val layoutGiftCenterMode1 = itemView.getMode1View().apply {
            setBgGDBackground(10F, giftCenter.backgroundColor)
            visibilityOrGone()
        }

        // 信息
        val tvAmount: TextView = itemView.findViewById(R.id.tv_homeGiftCenterTitle)
        val amount = giftCenter.totalAmount
        if (amount != null) {
            tvAmount.setRichInfoText(amount)
        }

        val tvTips: TextView = itemView.findViewById(R.id.tv_homeGiftCenterDesc)
        val richTitle = giftCenter.richTitle
        if (richTitle != null) {
            tvTips.setRichInfoText(richTitle)
        }

        // 背景图片
        val imgBg: ImageView = itemView.findViewById(R.id.iv_homeGiftCenter)
        GlideUtils.with2load2into(itemView.context, giftCenter.backgroundImage, imgBg)

        // 跳转按钮
        val tvAdd: TextView = itemView.findViewById(R.id.tv_homeGiftCenterBtn)
        // With no button data, the button is hidden. A click first traces the current button text,
        // then routes jumpLink through DRouter; with no link, only the trace runs.
        giftCenter.button?.let {
            it.setGiftCenterBtn(tvAdd) {
                HomeV4TracerManager.traceGiftCenterCK(tvAdd.text.toString(), showType, giftCenterEntity)
                it.jumpLink?.let { link ->
                    DRouter.build(link)
                        .start(itemView.context, RouterKtx.WalletRouterCallBack())
                }
            }
        } ?: run {
            tvAdd.visibilityOrGone(false)
        }

        // The colour argument matters only in Brazil; elsewhere the countdown number uses a fixed
        // background.
        layoutGiftCenterMode1.loadCountDownText(giftCenter.guidance, "#26FF4E00")

        // 横向礼包详情列表
        val giftList = giftCenter.giftList
        // The list is bound only when it has at least one item; otherwise the RecyclerView's
        // visibility is left as it was.
        if (giftList.isNullOrEmpty().not()) {
            val rvCommon: RecyclerView = itemView.findViewById(R.id.rv_homeGiftCenter)
            val adapter = GiftCenterWaitAdapter()
            rvCommon.visibilityOrGone()
            rvCommon.adapter = adapter
            adapter.setData(giftList!!)
        }
    }

    private fun loadGiftCenterMode2(itemView: View, giftCenter: NewcomerPackageEntity, isNewComer: Boolean) {
        val layoutGiftCenterMode2 = itemView.getMode2View().apply {
            visibilityOrGone()
        }

        val layoutRoot: View = itemView.findViewById(R.id.v_homeGiftCenterUse)
        layoutRoot.setBgGDBackground(10F, giftCenter.backgroundColor)

        val imgBg: ImageView = itemView.findViewById(R.id.iv_homeGiftCenterUse)
        GlideUtils.with2load2into(itemView.context, giftCenter.backgroundImage, imgBg)
        // Outside Brazil, the image's end margin is cleared, and only when its params are
        // ConstraintLayout params. Assigning layoutParams again applies the change.
        if (isBrazil.not()) {
            val layoutParams = imgBg.getLayoutParams()
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.marginEnd = 0
                imgBg.layoutParams = layoutParams
            }
        }

        val tvTitle: TextView = itemView.findViewById(R.id.tv_homeGiftCenterTitleUse)
        val tips = giftCenter.richTitle
        if (tips != null) {
            tvTitle.setRichInfoText(tips)
        }

        // Uses the default countdown colour, which again applies only in Brazil.
        layoutGiftCenterMode2.loadCountDownText(giftCenter.guidance)

        val giftList = giftCenter.giftList
        if (giftList.isNullOrEmpty().not()) {
            // With no context, the gift list is left unbound while the rest of the card stays
            // filled in.
            val context = itemView.context ?: return
            val adapter = GiftCenterSuccessAdapter(context, isNewComer, showType, giftCenter)
            val rvCommon1: RecyclerView = itemView.findViewById(R.id.rv_homeGiftCenterUse)
            rvCommon1.visibilityOrGone()
            rvCommon1.adapter = adapter
            adapter.setData(giftList!!)
        }
    }

    private fun loadGiftCenterMode3(itemView: View, itemGiftTaskInfoEntity: NewcomerPackageEntity) {
        val layoutR3 = itemView.getMode3View().apply {
            // Corner radius is 10 in Brazil and 50 elsewhere.
            setBgGDBackground(if (isBrazil) 10F else 50F, itemGiftTaskInfoEntity.backgroundColor)
            visibilityOrGone()
        }

        // 背景图片
        val imgR3: ImageView = itemView.findViewById(R.id.iv_homeGiftCenterTask)
        GlideUtils.with2load2into(itemView.context, itemGiftTaskInfoEntity.backgroundImage, imgR3)

        // 任务区跳转的按钮
        val btTv: TextView = itemView.findViewById(R.id.tv_homeGiftCenterTaskBtn)
        itemGiftTaskInfoEntity.button?.let {
            it.setGiftCenterBtn(btTv) {
                HomeV4TracerManager.traceGiftCenterCK(btTv.text.toString(), showType, giftCenterEntity)
                it.jumpLink?.let { link ->
                    DRouter.build(link)
                        .start(itemView.context, RouterKtx.WalletRouterCallBack())
                }
            }
        } ?: run {
            btTv.visibilityOrGone(false)
        }


        // 信息
        val tvAmount: TextView = itemView.findViewById(R.id.tv_homeGiftCenterTaskTitle)
        val amount = itemGiftTaskInfoEntity.totalAmount
        if (amount != null) {
            tvAmount.setRichInfoText(amount)
        }

        val tvTips: TextView = itemView.findViewById(R.id.tv_homeGiftCenterTaskDesc)
        val richTitle = itemGiftTaskInfoEntity.richTitle
        if (richTitle != null) {
            // The description is made visible only when a rich title exists.
            tvTips.visibilityOrGone()
            tvTips.setRichInfoText(richTitle)
        }

        layoutR3.loadCountDownText(itemGiftTaskInfoEntity.guidance)
    }

    /**
     * Looks up the countdown views inside the receiver layout, so each mode layout needs its own
     * copies of these ids. A null guidance leaves the row untouched. With no remaining time, the
     * row shows the group text if there is one and is hidden otherwise. With remaining time, the
     * row shows days, or an expired message when getDays returns null.
     */
    private fun View.loadCountDownText(guidance: Guidance?, color: String = "#66FFFFFF") {
        if (guidance == null) {
            return
        }
        val layoutTimeDes: View = findViewById(R.id.ll_homeGiftCenterCountDown)
        val timeCtyTv: TextView = findViewById(R.id.tv_homeGiftCenterCountDownLeft)
        val countDown = guidance.countDown

        // The row is hidden first and shown again only when a group hint exists.
        if (countDown?.timeRemaining == null) {
            // 为空直接不展示
            layoutTimeDes.visibilityOrGone(false)
            // 是否有个提示
            if (guidance.group != null) {
                layoutTimeDes.visibilityOrGone()
                val group = guidance.group
                timeCtyTv.setRichInfoText(group)
            } else {
                layoutTimeDes.visibilityOrGone(false)
            }
        } else {
            layoutTimeDes.visibilityOrGone()
            val dayHour: TextView = findViewById(R.id.tv_homeGiftCenterCountDownNumber)
            val minute: TextView = findViewById(R.id.tv_homeGiftCenterCountDownRight)
            val day = countDown.getDays()

            // A null day count is shown as expired, with the number and unit texts cleared.
            if (day == null) {
                timeCtyTv.text = context.getString(R.string.home_v5_expire)
                dayHour.text = ""
                minute.text = ""
            } else {
                // 设置倒计时
                dayHour.setBgGDBackground(3F, if (isBrazil) color else "#FFD6BD")
                dayHour.text = day
                timeCtyTv.text = context.getString(R.string.home_v6_day)
                minute.text = context.getString(R.string.home_v5_hour)
            }
        }
    }

    /**
     * Binds the rich text into this TextView using a fresh default spannable each time.
     */
    private fun TextView.setRichInfoText(tv: PayRichInfo) {
        val defaultSpannable = PayRichInfo.DefaultSpannable()
        tv.bindTextView(this, defaultSpannable)
    }

    /**
     * Maps the tag set during loading to a trace: 1 is newcomer, 2 is task area, 3 is limited
     * time. Any other tag sends nothing.
     */
    fun onExposure() {
        val entity = curEntity ?: return
        when (entity.androidLocalTaskType) {
            2 -> {
                HomeV4TracerManager.trackCenterTaskSW(showType, entity)
            }
            1 -> {
                HomeV4TracerManager.trackCenterNewcomerSW(showType, entity)
            }

            3 -> {
                HomeV4TracerManager.trackCenterTimeLimitSW(showType, entity)
            }
        }
    }
}
