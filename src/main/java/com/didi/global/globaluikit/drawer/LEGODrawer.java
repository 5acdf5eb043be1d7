package com.didi.global.globaluikit.drawer;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The UI kit's drawer: a sheet from the bottom holding the given content. */
public class LEGODrawer {
    private final BottomSheetDialog dialog;
    private DismissListener dismissListener;

    public LEGODrawer(Activity activity, View content) {
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /** Told once the drawer has closed. */
    public interface DismissListener {
        void onDismiss();
    }
}
