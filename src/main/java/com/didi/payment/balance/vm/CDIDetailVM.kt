package com.didi.payment.balance.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.payment.balance.net.model.CDIDetailData
import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.server.WalletServer

/** The CDI profit detail: loaded from the wallet server. */
class CDIDetailVM : ViewModel() {

    val mCdiInfo = MutableLiveData<CDIDetailData?>()

    fun loadData() {
        WalletServer.call("balance/cdi_detail", PayBaseParamUtil.getHttpBaseParams(ApplicationContextProvider.getContext())) { answer, _ ->
            mCdiInfo.value = answer?.get("data")?.let { GsonKtx.gson.fromJson(it, CDIDetailData::class.java) }
        }
    }
}
