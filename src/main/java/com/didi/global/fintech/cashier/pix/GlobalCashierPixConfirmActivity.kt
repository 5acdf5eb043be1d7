/*
 * Screen that hands the base activity the shared frame layout, a confirm presenter and a confirm
 * view created inside that layout's root. Unlike the other two screens here, it overrides no
 * onClose and writes no result to PixActionManager itself.
 */
package com.didi.global.fintech.cashier.pix

import android.view.ViewGroup
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.pix.base.BasePixPayActivity
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixConfirmPresenter
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixConfirmView
import com.didi.global.fintech.cashier.pix.presenter.GlobalCashierPixConfirmPresenter
import com.didi.global.fintech.cashier.pix.view.GlobalCashierPixConfirmView

/**
 * 二次确认弹窗
 */
class GlobalCashierPixConfirmActivity :
    BasePixPayActivity<IGlobalCashierPixConfirmPresenter, IGlobalCashierPixConfirmView>(),
    IGlobalCashierCallback {

    override fun layoutRes(): Int {
        return R.layout.global_cashier_activity_pix_main_framelayout;
    }

    /**
     * 初始化 presenter
     */
    override fun getPresenter(): IGlobalCashierPixConfirmPresenter {
        // The activity fills four constructor roles itself, alongside the inherited mUniqueId.
        return GlobalCashierPixConfirmPresenter(this, this, this, mUniqueId, this);
    }

    /**
     * 初始化 view
     */
    override fun getView(): IGlobalCashierPixConfirmView {
        // Throws a NullPointerException if cashier_root_view is not in the current content view.
        val root: ViewGroup = findViewById(R.id.cashier_root_view)!!;
        return GlobalCashierPixConfirmView(this, root);
    }

}
