/*
 * updateResult wraps an integer pay result in an Event and sets it on LiveData.
 */
package com.didi.global.fintech.cashier.core.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AppToRedirectActionVM : ViewModel() {

    val payResult = MutableLiveData<Event<Int>>()


    fun updateResult(result: Int) {
        payResult.value = Event(result)
    }
}
