package com.didi.global.fintech.cashier.core.api

import com.didi.global.fintech.cashier.core.contract.IGlobalCashierNetPresenter
import com.didi.global.fintech.cashier.model.CashierError
import com.didi.global.fintech.cashier.model.net.response.GlobalCashierAdyen3DSModel
import com.didi.global.fintech.cashier.model.net.response.ThreedsErrorModel
import com.didi.global.fintech.cashier.ui.dialog.GlobalCashierDialogCommonConfig

/** Marks what a presenter registers to handle one kind of cashier event. */
interface ICashierProcessor

/** Shows what went wrong with a request. */
interface ICashierDialogProcessor : ICashierProcessor {
    fun netError(error: CashierError, api: IGlobalCashierNetPresenter.API)
    fun appUpgrade()
    fun customError(config: GlobalCashierDialogCommonConfig, api: IGlobalCashierNetPresenter.API)
}

/** Shows that the cashier is working. */
interface ICashierOperateProcessor : ICashierProcessor {
    fun showLoading()
    fun dismissLoading()
}

/** Runs the provider 3DS step and takes 3DS errors. */
interface ICashier3DSProcessor : ICashierProcessor {
    fun adyenActionHandle(data: GlobalCashierAdyen3DSModel?)
    fun onThreedsError(error: CashierError, threedsError: ThreedsErrorModel?)
}
