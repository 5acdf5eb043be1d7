/*
 * Calls the wallet server's "account/pre_delete" endpoint with the base payment parameters and
 * posts the parsed answer to preDeleteAccountLD, with isLoading true while the call runs.
 */
package com.didi.wallet.delete.account.delete.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didi.wallet.delete.account.delete.response.PreDeleteAccountResp
import com.google.gson.Gson

/** Loads what the wallet server says about deleting the account; a failed call is an invalid answer. */
class DeleteAccountViewModel(application: Application) : WBaseViewModel(application) {

    val preDeleteAccountLD = MutableLiveData<PreDeleteAccountResp>()

    override fun loadData() {
        isLoading.value = true
        WBaseNetModel.call("account/pre_delete", PayBaseParamUtil.getHttpBaseParams(getApplication())) { answer, _ ->
            isLoading.value = false
            // A null answer becomes an empty response whose errno is -1, so observers get isValid
            // false rather than no value.
            preDeleteAccountLD.value = answer?.let { Gson().fromJson(it, PreDeleteAccountResp::class.java) }
                ?: PreDeleteAccountResp()
        }
    }
}
