/*
 * Builds the sync cashier fragment from its arguments and picks its presenter by the pre-auth
 * flag. callBack is read only when getPresenter builds the presenter, so a value set later doesn't
 * reach the presenter. Back goes to the presenter first, and then the fragment removes itself from
 * its manager. Destroying the fragment destroys the presenter before the base class's own teardown
 * runs.
 */
package com.didi.global.fintech.cashier.core.base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.didi.global.fintech.cashier.core.IPaySyncUICallback
import com.didi.global.fintech.cashier.core.presenter.GlobalCashierBizPresenter
import com.didi.global.fintech.cashier.core.presenter.sync.GlobalCashierDefaultSyncPresenter
import com.didi.global.fintech.cashier.core.presenter.sync.GlobalCashierPreAuthSyncPresenter
import com.didi.global.fintech.cashier.user.model.CashierParam

/**
 * The cashier in sync mode: a fragment without a screen of its own on the caller's activity. A
 * pre-authorisation runs through the pre-auth presenter, any other payment through the default
 * one; back is the user leaving the cashier.
 */
class GlobalCashierSyncFragment : BaseCashierFragment<GlobalCashierBizPresenter>() {
    var callBack: IPaySyncUICallback? = null

    override fun getPresenter(): GlobalCashierBizPresenter? {
        // Without an attached context no presenter can be built, so null is returned instead.
        val context = context ?: return null
        return if (mCashierParam?.preAuth == true) {
            GlobalCashierPreAuthSyncPresenter(context, this, this, mUniqueId, callBack)
        } else {
            GlobalCashierDefaultSyncPresenter(context, this, this, mUniqueId, callBack)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mPresenter?.onBackPressed("physical_back")
                // The callback disables itself before the removal, so a second back press while
                // the transaction is pending isn't taken here.
                isEnabled = false
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                parentFragmentManager.beginTransaction().remove(this@GlobalCashierSyncFragment).commitAllowingStateLoss()
            }
        })
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val TAG = "GlobalCashierSyncFragment"

        @JvmStatic
        fun newInstance(param: CashierParam?, uniqueId: String?) = GlobalCashierSyncFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARGS_PARAM, param)
                putString(ARGS_UNIQUE_ID, uniqueId)
            }
        }
    }
}
