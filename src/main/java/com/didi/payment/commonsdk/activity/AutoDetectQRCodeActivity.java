package com.didi.payment.commonsdk.activity;

import com.didi.payment.commonsdk.ui.WBaseActivity;
import com.didi.payment.commonsdk.ui.WBaseViewModel;

/**
 * A wallet screen that watches the clipboard for a copied payment code while it is shown.
 */
public abstract class AutoDetectQRCodeActivity<VM extends WBaseViewModel> extends WBaseActivity<VM> {

    private boolean detectQRCode;

    /** Turns on the clipboard check for this screen. */
    protected void initQRDetectVm() {
        detectQRCode = true;
    }

    public boolean isDetectQRCode() {
        return detectQRCode;
    }
}
