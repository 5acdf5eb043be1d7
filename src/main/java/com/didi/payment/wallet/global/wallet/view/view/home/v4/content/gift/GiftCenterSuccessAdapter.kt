/*
 * Shows gift coupons in a RecyclerView and lets the user claim or open each one. setData fills the
 * list, and onBindViewHolder draws each coupon's background, rich texts and optional button. A
 * button tap is traced first. It then either posts the button command through the home page model,
 * with the shared loading overlay shown until the reply arrives, or routes to the button's jump
 * link. updateGiftItem unpacks a reply, may show the server's reminder toast, and puts the
 * returned gift into the same list slot so only that row redraws.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.proxy.HomeLoadingProxy
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.base.view.PayRichInfo
import com.didi.payment.commonsdk.widget.WalletToastNew
import com.didi.payment.wallet.global.wallet.view.view.WalletHomePageModel
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.getJsonObjectByKey
import com.didi.payment.wallet.global.wallet.view.view.home.v4.util.setBgGDBackground
import com.didi.payment.wallet_ui.visibilityOrGone
import com.didichuxing.foundation.rpc.RpcService
import com.google.gson.JsonObject
import com.start3dmidia.digital.R
import java.io.IOException

/**
 * isNewComer, showType and giftCenter are used only for tracing and for the toast trace's status
 * and activity id. The coupons themselves come from setData.
 */
class GiftCenterSuccessAdapter(
    val context: Context, private val isNewComer: Boolean, private val showType: String?,
    private val giftCenter: NewcomerPackageEntity
) : RecyclerView.Adapter<GiftCenterSuccessAdapter.ItemHolder>() {

    /**
     * One model instance sends every claim request made from this adapter's rows.
     */
    val net = WalletHomePageModel(context)

    /**
     * Entries may be null. A null coupon binds as a row with empty title and discount and no
     * button, because every access in onBindViewHolder is null-safe.
     */
    private val giftCouponList = ArrayList<GiftCoupon?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(2131559538, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val couponEntal = giftCouponList[position]
        holder.clHomeGiftCenterUse.setBgGDBackground(10f, couponEntal?.backgroundColor)
        // Both TextViews are cleared first, so a null title or discount leaves its TextView empty.
        holder.tvItemHomeGiftCenterRide.text = ""
        holder.tvItemHomeGiftCenterDisCount.text = ""
        couponEntal?.title?.bindTextView(holder.tvItemHomeGiftCenterRide, PayRichInfo.DefaultSpannable())
        couponEntal?.discount?.bindTextView(holder.tvItemHomeGiftCenterDisCount, PayRichInfo.DefaultSpannable())
        // The discount color is set on every bind, so a recycled row never keeps a color from an
        // earlier item.
        holder.tvItemHomeGiftCenterDisCount.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.material_dynamic_neutral_variant90))
        if (couponEntal?.button == null) {
            holder.btnGiftCenterCoupon.visibilityOrGone(false)
        } else {
            holder.btnGiftCenterCoupon.visibilityOrGone()
            // The click lambda captures this bind's holder and position, and both are handed to
            // updateGiftItem when the reply arrives.
            couponEntal.button.setGiftCenterBtn(holder.btnGiftCenterCoupon, 14f) {
                val btnText = holder.btnGiftCenterCoupon.text.toString()
                if (isNewComer) {
                    HomeV4TracerManager.trackCenterNewcomerCK(btnText, showType, giftCenter)
                } else {
                    HomeV4TracerManager.trackCenterTimeLimitCK(
                        btnText,
                        showType,
                        giftCenter,
                        couponEntal
                    )
                }
                val buttonCommand = couponEntal.button.buttonCommand
                // A non-empty command takes priority over the jump link. If both are null or
                // empty, the tap only records the trace.
                if (buttonCommand?.isNotEmpty() == true) {
                    HomeLoadingProxy.getHomeLoading()?.showLoading()
                    net.postCoupon(
                        buttonCommand,
                        couponEntal,
                        object : RpcService.Callback<GiftCenterBaseEntityResp> {
                            override fun onSuccess(value: GiftCenterBaseEntityResp?) {
                                HomeLoadingProxy.getHomeLoading()?.dismissLoading()
                                // Loading is dismissed before the row is refreshed. A null
                                // response body reaches updateGiftItem as null and ends in the
                                // failure toast.
                                updateGiftItem(value?.data, buttonCommand, holder, position)
                            }

                            override fun onFailure(exception: IOException?) {
                                showFailedToast()
                                HomeLoadingProxy.getHomeLoading()?.dismissLoading()
                            }
                        })
                } else {
                    val jumpLink = couponEntal.button.jumpLink
                    if (jumpLink?.isNotEmpty() == true) {
                        DRouter.build(couponEntal.button.jumpLink).start(holder.itemView.context)
                    }
                }
            }
        }
        // When the rule is null, this TextView is left as it was and is not cleared.
        couponEntal?.rule?.bindTextView(holder.tvItemHomeGiftCenterDisCountDesc, PayRichInfo.DefaultSpannable())
    }


    /**
     * 错误提示
     */
    fun showFailedToast() {
        WalletToastNew.showFailedMsg(context, context.getString(R.string.oc_ui_payment_taxi_diditoast_networkerror_121))
    }

    /**
     * 根据领取结果刷新对应条目
     */
    fun updateGiftItem(value: JsonObject?, buttonCommand: String, holder: ItemHolder, position: Int) {
        // A negative position, a missing body or a detached row view each show the failure toast
        // and leave the list unchanged.
        if (position < 0 || value == null || holder.itemView.parent == null) {
            showFailedToast()
            return
        }
        // The reply is keyed by the command that was sent, so the payload must sit at
        // value[buttonCommand]["data"] as a JSON object.
        val buttonCommandObject = value.getJsonObjectByKey(buttonCommand)
        val dataObject =
            if (buttonCommandObject == null) null else buttonCommandObject.getJsonObjectByKey("data")
        if (dataObject == null) {
            showFailedToast()
            return
        }

        val status = giftCenter.status
        // A parse exception becomes null, and a null result reaches the failure toast further
        // down.
        val giftCenterEntityResp: GiftCenterEntityResp? = try {
            GsonKtx.getGson().fromJson(dataObject, GiftCenterEntityResp::class.java)
        } catch (e: Exception) {
            null
        }
        // The reminder toast appears only when the server sends text. It shows as a success toast
        // only when isGetSuccess is true, and a missing gift is traced as a failure.
        if (giftCenterEntityResp?.reminder?.isNotEmpty() == true) {
            val giftInfo = giftCenterEntityResp.gift
            val isGetSuccess: Boolean? = giftInfo?.isGetSuccess()
            if (isGetSuccess == true)
                WalletToastNew.showSuccessMsg(context, giftCenterEntityResp.reminder)
            else
                WalletToastNew.showFailedMsg(context, giftCenterEntityResp.reminder)
            HomeV4TracerManager.trackCenterToastCK(status, giftCenterEntityResp.gift, giftCenter.activityId, isGetSuccess ?: false)
        }

        val gift = giftCenterEntityResp?.gift
        if (gift != null) {
            // Replacing the entry in place keeps every other row and position unchanged, and
            // notifyItemChanged rebinds just this row with the new texts and button. If a reminder
            // was shown but no gift came back, the failure toast follows it.
            giftCouponList[position] = giftCenterEntityResp.gift
            notifyItemChanged(position)
        } else {
            showFailedToast()
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * don't reach it. Null empties the list, and a full refresh is used because the size may
     * change.
     */
    fun setData(data: List<GiftCoupon>?) {
        giftCouponList.clear()
        data?.let { giftCouponList.addAll(it) }
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return giftCouponList.size
    }


    /**
     * Each view is looked up once per holder and reused across binds. Every id must exist in the
     * inflated layout, because a null lookup fails when assigned to these non-null fields.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var clHomeGiftCenterUse: View = itemView.findViewById(2131362752)
        var tvItemHomeGiftCenterRide: TextView = itemView.findViewById(2131368397)
        var tvItemHomeGiftCenterDisCount: TextView = itemView.findViewById(2131368395)
        var tvItemHomeGiftCenterDisCountDesc: TextView = itemView.findViewById(2131368396)
        var btnGiftCenterCoupon: TextView = itemView.findViewById(R.id.btn_giftCenterCoupon)
    }
}
