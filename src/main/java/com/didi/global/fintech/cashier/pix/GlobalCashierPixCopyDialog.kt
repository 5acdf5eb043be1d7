/*
 * Bottom sheet dialog whose single inflated root holds a loading view and a code view, and every
 * state accepted by updateState is forwarded to both. onClick only stores three callbacks. The
 * paid and cancel callbacks reach the code view only when onCreateView runs, so onClick must come
 * first. The close button reads the stored callbacks at click time. The dialog starts in Loading
 * and ignores outside taps and the back key.
 */
package com.didi.global.fintech.cashier.pix

import android.animation.LayoutTransition
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.didi.global.fintech.cashier.pix.contract.GlobalCashierPixState
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixCopyController
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixDialogView
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixLoadingView
import com.didi.global.fintech.cashier.pix.contract.IGlobalCashierPixView
import com.didi.global.fintech.cashier.pix.view.GlobalCashierPixCodeView2
import com.didi.global.fintech.cashier.pix.view.GlobalCashierPixLoadingView2
import com.didi.global.fintech.cashier.ui.dialog.GlobalCashierBaseDialogFragment
import com.didi.global.fintech.cashier.ui.kts.click

class GlobalCashierPixCopyDialog : GlobalCashierBaseDialogFragment(), IGlobalCashierPixCopyController {

    companion object {

        fun newInstance(): GlobalCashierPixCopyDialog {
            val fragment = GlobalCashierPixCopyDialog();

            return fragment;
        }
    }

    private lateinit var mPixLoadingView: IGlobalCashierPixLoadingView;
    private lateinit var mPixView: IGlobalCashierPixDialogView;
    /**
     * Last state forwarded to the views. It is null until the first accepted updateState, and the
     * close button reads it to choose between stop and cancel.
     */
    private var mCurState: GlobalCashierPixState? = null;
    private var mPaidListener: (() -> Unit)? = null;
    private var mCancelListener: (() -> Unit)? = null;
    private var mStopListener: (() -> Unit)? = null;
    var type: IGlobalCashierPixView.Type? = null

    //根布局
    private var mRootView: ViewGroup? = null;

    //关闭按钮
    private var mClose: ImageView? = null;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mRootView = inflater.inflate(R.layout.global_cashier_view_pix_show_dialog, container, false) as? ViewGroup;

        // Animates the root's children as the two views are added or change visibility.
        mRootView?.layoutTransition = LayoutTransition();

        mClose = mRootView?.findViewById(R.id.iv_close);

        mPixLoadingView = GlobalCashierPixLoadingView2(context);

        mRootView?.addView(mPixLoadingView.getView());

        mPixView = GlobalCashierPixCodeView2(context);

        //添加
        mRootView?.addView(mPixView.getView());

        mPaidListener?.let { mPixView.setOnPaidClickListener(it) }
        mCancelListener?.let { mPixView.setOnCancelClickListener(it) }

        mClose?.click {

            // While loading, close means stop. In any other state, including null before the first
            // update, it means cancel.
            if (mCurState == GlobalCashierPixState.Loading) {

                mStopListener?.invoke();

            } else {

                mCancelListener?.invoke();
            }
        }

        //返回根布局
        return mRootView;
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState);

        // With this setting and isCancelable set to false in onViewCreated, neither an outside tap
        // nor the back key dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置Content前设定
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog?.window?.setGravity(Gravity.BOTTOM);
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0);
        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Together with
        // bottom gravity and zero decor padding, this gives a full-width sheet at the screen
        // bottom.
        dialog?.window?.setLayout(-1, -2);
        dialog?.window?.attributes?.windowAnimations = R.style.GlobalCashierBottomAnimationStyle

        return dialog;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState);

        this@GlobalCashierPixCopyDialog.isCancelable = false

        //初始化中的状态
        updateState(GlobalCashierPixState.Loading);
    }

    override fun show(fragmentManager: FragmentManager) {

        show(fragmentManager, GlobalCashierPixCopyDialog::class.java.simpleName);
    }

    override fun updateState(state: GlobalCashierPixState) {

        // A repeated state is ignored. While showsDialog is false the state is not stored, so the
        // same state can be accepted later. A call before onCreateView would touch the
        // uninitialized lateinit views.
        if (mCurState != state) {

            if (showsDialog) {

                mCurState = state;

                mPixView.updateState(state);

                mPixLoadingView.updateState(state);
            }
        }
    }

    /**
     * Calling this again replaces all three callbacks. The close button uses the new ones at once,
     * but the code view keeps what it got in onCreateView.
     */
    override fun onClick(paidClick: () -> Unit, cancelClick: () -> Unit, stopClick: () -> Unit) {

        mPaidListener = paidClick;
        mCancelListener = cancelClick;
        mStopListener = stopClick;
    }

    override fun finish() {

        // Allowing state loss lets this run after the host has saved its state without throwing
        // IllegalStateException.
        dismissAllowingStateLoss()
    }

}
