/*
 * Fetches pages of the trust list and changes a key's trust through PixNetModel. Each answer is
 * published on LiveData for the screen to observe. A page lands in mPixTrustResp and a trust
 * change in mPixStatusResp. Only the list fetch drives the shared loading flag, on start and on
 * completion.
 */
package com.didi.payment.pix.setting

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.commonsdk.net.WNetCallback
import com.didi.payment.commonsdk.ui.WBaseViewModel
import com.didi.payment.pix.net.PixNetModel
import java.io.IOException

class PixTrustListViewModel(application: Application) : WBaseViewModel(application) {

    private val netModel = PixNetModel(application)
    val mPixTrustResp = MutableLiveData<PixTrustResp?>()
    val mPixStatusResp = MutableLiveData<WBaseResp?>()

    /** The page of `size` entries from index `start`. */
    fun getTrustList(start: Int, size: Int) {
        netModel.getTrustList(start, size, object : WNetCallback<PixTrustResp>() {
            override fun onStart() {
                isLoading().value = true
            }

            override fun onComplete() {
                isLoading().value = false
            }

            override fun onSuccess(value: PixTrustResp) {
                mPixTrustResp.value = value
            }

            override fun onFailure(exception: IOException?) {
                // A failed call sets the value to null rather than an empty page, so an observer
                // tells a network failure from an empty list by null. setTrustStatus reports its
                // failures to mPixStatusResp the same way.
                mPixTrustResp.value = null
            }
        })
    }

    /** Adds the key to the trust list (true) or removes it (false). */
    fun setTrustStatus(trust: Boolean, key: String) {
        netModel.setTrustStatus(trust, key, object : WNetCallback<WBaseResp>() {
            override fun onSuccess(value: WBaseResp) {
                mPixStatusResp.value = value
            }

            override fun onFailure(exception: IOException?) {
                mPixStatusResp.value = null
            }
        })
    }
}
