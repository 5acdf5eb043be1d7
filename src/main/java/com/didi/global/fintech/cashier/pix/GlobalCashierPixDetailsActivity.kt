/*
 * Screen that reads one PixBankData item from the launching intent and builds a details presenter
 * and view on the shared frame layout. It passes the item to the presenter after the base class's
 * onViewCreated step, so onParamInit must have run before then for the item to be present.
 */
package com.didi.global.fintech.cashier.pix

import android.view.ViewGroup
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierCallback
import com.didi.global.fintech.cashier.pix.base.BasePixPayActivity
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixDetailsPresenter
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixDetailsView
import com.didi.global.fintech.cashier.pix.presenter.GlobalCashierPixDetailsPresenter
import com.didi.global.fintech.cashier.pix.view.GlobalCashierPixDetailsView
import com.didi.global.fintech.cashier.ui.viewholder.PixBankData

/**
 * 充值详情页面
 */
class GlobalCashierPixDetailsActivity :
    BasePixPayActivity<IGlobalCashierPixDetailsPresenter, IGlobalCashierPixDetailsView>(),
    IGlobalCashierCallback {

    protected var mPixBankData: PixBankData? = null

    override fun onParamInit() {
        super.onParamInit()

        // The cast yields null when the extra is absent, and throws ClassCastException if the
        // extra holds another Serializable type.
        mPixBankData = intent.getSerializableExtra("args_pix_item") as PixBankData?
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Passes whatever onParamInit stored, which may be null. The call is skipped entirely when
        // mPresenter is null.
        mPresenter?.updateBankData(mPixBankData)
    }

    override fun layoutRes(): Int {
        return R.layout.global_cashier_activity_pix_main_framelayout;
    }

    /**
     * 初始化 presenter
     */
    override fun getPresenter(): IGlobalCashierPixDetailsPresenter {
        return GlobalCashierPixDetailsPresenter(this, this, this, mUniqueId, this);
    }

    /**
     * 初始化 view
     */
    override fun getView(): IGlobalCashierPixDetailsView {
        // Throws a NullPointerException if cashier_root_view is missing from the current content
        // view.
        val root: ViewGroup = findViewById(R.id.cashier_root_view)!!;
        return GlobalCashierPixDetailsView(this, root);
    }


}
