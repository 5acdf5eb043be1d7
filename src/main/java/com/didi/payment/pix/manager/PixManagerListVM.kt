/*
 * Fetches the Pix key management data through PixNetModel and publishes it in pixKeyListData for
 * the activity to observe. The inherited loading flag is set when the request starts and cleared
 * when it completes; a failure publishes null and logs the exception.
 */
package com.didi.payment.pix.manager

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.didi.payment.commonsdk.net.WNetCallback
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.pix.net.PixNetModel
import com.didi.payment.ut.log.FinLogUT

import java.io.IOException

class PixManagerListVM(application: Application) : WBaseViewModel(application) {

    private val netModel = PixNetModel(application)
    /**
     * Null means the last load failed, and the activity's observer skips it.
     */
    val pixKeyListData = MutableLiveData<PixManagerEntity?>()
    override fun loadData() {
        netModel.getPixManagerListData(object : WNetCallback<PixManagerEntityResp>() {
            override fun onStart() {
                isLoading().value = true
            }

            override fun onComplete() {
                isLoading().value = false
            }

            override fun onSuccess(value: PixManagerEntityResp) {
                super.onSuccess(value)
                pixKeyListData.value = value.data
            }

            override fun onFailure(exception: IOException?) {
                super.onFailure(exception)
                pixKeyListData.value = null
                FinLogUT.logErrorAndTask("fin_PixManagerListVM_loadData_home_filed", exception)
            }
        })
    }

}
