package com.didi.global.fintech.cashier.core.vm.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The owner's view model of a type, made on first use. */
object VMFactory {
    inline fun <reified T : ViewModel> getVM(owner: ViewModelStoreOwner): T =
        ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory()).get(T::class.java)
}
