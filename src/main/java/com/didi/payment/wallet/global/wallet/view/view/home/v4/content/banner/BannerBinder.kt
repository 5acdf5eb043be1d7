/*
 * Renders a home card as a vertical list of banners, using a bare RecyclerView as the card's
 * content view. transCardInfo parses the card's JSON data into ResourceInfo and turns it into a
 * banner list via HomePageListHelper. onBindCardData attaches or updates a BannerBinderAdapter and
 * then reports the counter ids gathered from all banners through FinMarketingRequest. onExposure
 * sends the exposure trace.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.utils.WalletExecutors
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.marketing.model.CounterData
import com.didi.payment.marketing.request.FinMarketingRequest
import com.didi.payment.wallet.global.wallet.view.view.home.HomePageListHelper
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.ResourceStateData
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.HomeBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.ResourceInfo

class BannerBinder : HomeBinderV4<List<ResourceStateData?>>() {

    /**
     * This caches the adapter last attached, so a rebind can tell whether the recycler already
     * shows it.
     */
    private var mAdapter: BannerBinderAdapter? = null

    override fun getContentView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): View {
        return RecyclerView(parent.context).apply {
            // The content view has no layout file, so onBindCardData's cast of itemView to
            // RecyclerView relies on this method's return type.
            layoutManager =  LinearLayoutManager(parent.context, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun transCardInfo(cardInfo: CardInfo?): List<ResourceStateData?> {
        return HomePageListHelper.obtainResourceStateDataList(cardInfo?.data?.let {
            try {
                // Malformed JSON becomes null instead of an exception, and the null is passed to
                // obtainResourceStateDataList like a card without data.
                GsonKtx.gson.fromJson(it, ResourceInfo::class.java)
            } catch (e: Exception) {
                null
            }
        })
    }

    override fun onBindCardData(
        holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>,
        bannerResourceList: List<ResourceStateData?>?,
        position: Int,
        adapter: HomeScrollContentAdapter<CardInfo>
    ) {
        val recyclerView = holder.itemView as? RecyclerView ?: return
        val bannerResourceList = bannerResourceList ?: return
        val mAdapter1 = mAdapter
        // A fresh adapter is created and cached when the recycler has none or holds a different
        // one. Otherwise only the list is swapped on the cached adapter.
        if (recyclerView.adapter == null || recyclerView.adapter != mAdapter1) {
            val adapterTemp = BannerBinderAdapter(bannerList = bannerResourceList)
            recyclerView.adapter = adapterTemp
            mAdapter = adapterTemp
        } else {
            // The swap and notify are posted to the main thread, so they run after this bind call
            // returns instead of during it.
            WalletExecutors.postToMain {
                mAdapter1?.bannerList = bannerResourceList
                mAdapter1?.notifyDataSetChanged()
            }
        }

        // Reporting depends only on the first entry. When its counterId is null or empty, nothing
        // is reported, even if later banners carry ids.
        if (bannerResourceList[0]?.counterId.isNullOrEmpty()) return
        // 汇总所有 banner 的 counterId 后上报
        val counterDataList = arrayListOf<CounterData>()
        bannerResourceList.forEach {
            // Null entries and entries without counterId are skipped. The id lists of all other
            // banners are concatenated into a single report.
            val counterIds = it?.counterId ?: return@forEach
            counterDataList.addAll(counterIds)
        }
        val context = ApplicationContextProvider.getContext()
        // The report is sent on every bind that reaches this point, so rebinding the same card
        // reports again.
        FinMarketingRequest(context)
                .notifyRecord(counterDataList, PayBaseParamUtil.getHttpBaseParams(context))
    }

    override fun onExposure(holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>) {
        HomeV4TracerManager.trackFinBannerSW(localData)
    }
}
