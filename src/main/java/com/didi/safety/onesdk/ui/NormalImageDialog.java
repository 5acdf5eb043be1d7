package com.didi.safety.onesdk.ui;

import com.didi.safety.onesdk.business.R;

/** The identity check's dialog with a picture above its title; otherwise a {@link NormalDialog}. */
public class NormalImageDialog extends NormalDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.onesdk_normal_image_dialog;
    }
}
