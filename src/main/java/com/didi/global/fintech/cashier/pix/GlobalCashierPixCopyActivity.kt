/*
 * Screen that supplies the base activity with the shared frame layout, a copy presenter and a copy
 * view on that layout's root. When it closes, it records the pay result in PixActionManager under
 * pix_code.
 */
package com.didi.global.fintech.cashier.pix

import android.view.ViewGroup
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.core.vm.PixActionManager
import com.didi.global.fintech.cashier.pix.base.BasePixPayActivity
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixCopyPresenter
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixCopyView
import com.didi.global.fintech.cashier.pix.presenter.GlobalCashierPixCopyPresenter
import com.didi.global.fintech.cashier.pix.view.GlobalCashierPixCopyView

/**
 * Pix Code 生成页面
 */
class GlobalCashierPixCopyActivity :
    BasePixPayActivity<IGlobalCashierPixCopyPresenter, IGlobalCashierPixCopyView>(),
    IGlobalCashierCallback {

    override fun layoutRes(): Int {
        return R.layout.global_cashier_activity_pix_main_framelayout;
    }

    /**
     * 初始化 presenter
     */
    override fun getPresenter(): IGlobalCashierPixCopyPresenter {
        // Built the same way as the sibling screens: the activity is passed four times, plus the
        // inherited mUniqueId.
        return GlobalCashierPixCopyPresenter(this, this, this, mUniqueId, this);
    }

    /**
     * 初始化 view
     */
    override fun getView(): IGlobalCashierPixCopyView {
        val root: ViewGroup = findViewById(R.id.cashier_root_view)!!;
        return GlobalCashierPixCopyView(this, root);
    }

    override fun onClose(payResult: Int) {

        // The key pix_code keeps this screen's result apart from the pix_openbanking entry written
        // by the bank screen.
        PixActionManager.updateResult("pix_code", payResult)
    }

}
