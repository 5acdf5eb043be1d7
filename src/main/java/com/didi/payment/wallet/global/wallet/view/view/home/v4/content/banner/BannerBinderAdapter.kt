/*
 * Shows each banner as a full-width ImageView with a rounded image. bannerList is a var so
 * BannerBinder can replace it and notify. Tapping a banner that has a link sends a click trace and
 * routes to the link through DRouter.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.banner

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.ResourceStateData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.dp2pxInt

class BannerBinderAdapter(var bannerList: List<ResourceStateData?>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =  ImageView(parent.context)
        // Here is an example at 1080 px wide and density 3: 32dp is 96 px, so width is 984 and
        // height is 984 / 4.73 ≈ 208 px.
        val screenWidth = UiUtils.screenWidth - 32f.dp2pxInt()
        val itemParams = ViewGroup.MarginLayoutParams(screenWidth, (screenWidth / 4.73).toInt())
        itemParams.topMargin = 10f.dp2pxInt()
        view.layoutParams = itemParams
        return object: RecyclerView.ViewHolder(view){}
    }

    override fun getItemCount(): Int {
        return bannerList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val icon = (holder.itemView as? ImageView) ?: return
        if( position<0 || position >= bannerList.size) return
        val bannerInfo = bannerList[position] ?: return
        GlideUtils.loadRoundImage(icon.context, bannerInfo.image, 10, icon)
        // 设置点击拉起
        if (bannerInfo.link.isNullOrEmpty()) {
            // Holders are recycled, so the listener must be cleared here. Otherwise a banner
            // without a link would keep the previous banner's click action.
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.click {
                HomeV4TracerManager.trackFinBannerCK(bannerInfo)
                DRouter.build(bannerInfo.link).start(it.context)
            }
        }
    }
}
