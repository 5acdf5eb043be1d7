/*
 * Process-wide singleton for a Pix payment across screens: it holds the current order ids, the
 * full bank list and one bank-selection listener, and publishes filter sections, the chosen filter
 * and the pay result as Event LiveData. updateResult ends the flow: it posts the result, finishes
 * each still-live registered activity, then clears the registrations and order ids, so sync
 * returns false afterwards.
 */
package com.didi.global.fintech.cashier.core.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.didi.global.fintech.cashier.model.net.response.pix.PixBankItem
import com.didi.global.fintech.cashier.ui.viewholder.PixBankData
import java.lang.ref.WeakReference

/**
 * Pix支付事件 管理器
 */
object PixActionManager {

    //当前订单
    var outTradeId: String? = null
    var productId: String? = null

    //all filters
    val sections = MutableLiveData<Event<List<String>>>()

    //selected filters
    val sectionSelected = MutableLiveData<Event<String>>()

    private val allBanks = ArrayList<PixBankItem>()

    //bank选中回调
    private var selectListener: ((bank: PixBankData, order: Int) -> Unit)? = null

    data class PixResult(
        val type: String?,
        var result: Int
    )

    //支付结果
    val payResult = MutableLiveData<Event<PixResult>>()

    //所有使用Pix的页面
    val pixActivities = mutableSetOf<WeakReference<FragmentActivity>>()

    //是否为当前订单
    fun sync(outTradeId: String?): Boolean {
        /**
         * True only for a non-empty id equal to the stored one; two nulls or two empty strings do
         * not match.
         */
        if (!outTradeId.isNullOrEmpty() && outTradeId == this.outTradeId) {
            return true
        }
        return false
    }

    //更新filters
    fun updateSections(sections: List<String>) {
        this.sections.value = Event(sections)
    }

    //选择filters
    fun setSection(section: String) {
        sectionSelected.value = Event(section)
    }

    //注册选中监听回调
    fun registerPixBankListener(listener: ((bank: PixBankData, order: Int) -> Unit)?) {
        selectListener = listener
    }

    //全部 一层 所有pix bank
    fun updateBanks(banks: List<PixBankItem>) {
        allBanks.clear()
        allBanks.addAll(banks)
    }

    fun updateSelect(bank: PixBankData) {
        // Always passes 2 as the order argument; nothing happens when no listener is registered.
        selectListener?.invoke(bank, 2)
    }

    fun filterBank(filter: String): List<PixBankItem> {
        // Case-insensitive substring match on orgName; banks with a null orgName are dropped, and
        // an empty filter keeps all the others.
        return allBanks.filter {
            (it.orgName ?: return@filter false)
                .lowercase()
                .contains(filter.lowercase())
        }
    }

    fun registerActivity(activity: FragmentActivity) {
        pixActivities.add(WeakReference(activity))
    }

    fun updateResult(type: String, result: Int) {
        payResult.value = Event(PixResult(type, result))
        // Activities whose reference was cleared or that are already finishing are skipped.
        for (ref in pixActivities){
            ref.get()?.run {
                if (!isFinishing) {
                    finish()
                }
            }
        }
        //清空已注册的Pix Activity
        pixActivities.clear()
        outTradeId = null
        productId = null
    }

    fun getBanks(): List<PixBankItem> = allBanks
}
