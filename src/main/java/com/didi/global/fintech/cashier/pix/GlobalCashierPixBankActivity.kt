/*
 * Screen that gives the shared base activity its frame layout, a presenter and a view built on
 * that layout's root. When it closes, it stores the pay result in PixActionManager under the key
 * pix_openbanking.
 */
package com.didi.global.fintech.cashier.pix

import android.view.ViewGroup
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.core.vm.PixActionManager
import com.didi.global.fintech.cashier.pix.base.BasePixPayActivity
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixBankView
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixMainPresenter
import com.didi.global.fintech.cashier.pix.presenter.GlobalCashierPixBankPresenter
import com.didi.global.fintech.cashier.pix.view.GlobalCashierPixBankView

/**
 * 银行类pix支付
 */
class GlobalCashierPixBankActivity :
    BasePixPayActivity<IGlobalCashierPixMainPresenter, IGlobalCashierPixBankView>(),
    IGlobalCashierCallback {

    override fun layoutRes(): Int {
        return R.layout.global_cashier_activity_pix_main_framelayout;
    }

    /**
     * 初始化 presenter
     */
    override fun getPresenter(): IGlobalCashierPixMainPresenter {
        // The activity is passed in four constructor roles, together with the inherited mUniqueId.
        // The return type is the main-presenter interface rather than a bank-specific one.
        return GlobalCashierPixBankPresenter(this, this, this, mUniqueId, this);
    }

    /**
     * 初始化 view
     */
    override fun getView(): IGlobalCashierPixBankView {
        // The !! throws a NullPointerException if cashier_root_view is not in the current content
        // view, so this must run after the layout has been set.
        val root: ViewGroup = findViewById(R.id.cashier_root_view)!!;
        return GlobalCashierPixBankView(this, root);
    }

    override fun onClose(payResult: Int) {
        PixActionManager.updateResult("pix_openbanking", payResult)
    }

}
