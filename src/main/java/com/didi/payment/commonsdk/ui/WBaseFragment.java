package com.didi.payment.commonsdk.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A wallet page inside a host activity: its view model, and the host's loading spinner.
 */
public abstract class WBaseFragment<VM extends WBaseViewModel> extends Fragment {

    protected VM vm;

    public VM getVm() {
        return vm;
    }

    public void setVm(VM vm) {
        this.vm = vm;
    }

    public abstract View getTitleBarView();

    protected void subscribeUi(VM vm) {
    }

    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof WBaseActivity) {
            ((WBaseActivity<?>) activity).showLoading();
        }
    }

    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof WBaseActivity) {
            ((WBaseActivity<?>) activity).hideLoading();
        }
    }

    /** True when the page used the back key itself. */
    public boolean onBackKeyPressed() {
        return false;
    }
}
