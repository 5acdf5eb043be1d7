/*
 * Loads the Pix home page data on each loadData call and publishes it to pixHomeLiveData. The
 * request's start and completion drive the shared loading flag. A failure is only logged, so the
 * LiveData keeps its last value and observers receive no error signal.
 */
package com.didi.payment.pix.home.new_

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.didi.payment.commonsdk.net.WNetCallback
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.pix.net.PixNetModel
import com.didi.payment.ut.log.FinLogUT
import java.io.IOException

class PixHomeVM(application: Application) : WBaseViewModel(application) {

    private val netModel = PixNetModel(application)
    val pixHomeLiveData = MutableLiveData<PixHomeResp?>()

    override fun loadData() {
        netModel.getPixHomeData(object : WNetCallback<PixHomeResp>() {
            override fun onStart() {
                isLoading().value = true
            }

            override fun onComplete() {
                isLoading().value = false
            }

            override fun onSuccess(value: PixHomeResp) {
                pixHomeLiveData.value = value
            }

            override fun onFailure(exception: IOException?) {
                FinLogUT.logErrorAndTask("fin_PixHomeVM_loadData_failed", exception)
            }
        })
    }
}
