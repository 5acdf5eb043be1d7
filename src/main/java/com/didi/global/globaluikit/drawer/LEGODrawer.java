/*
 * Wraps one plain Dialog with no title, whose window sits at the bottom, spans the full width and
 * is as tall as its content. The content view is set once in the constructor, and show and dismiss
 * both act on that same dialog, so the drawer can be shown again after it closes.
 */
package com.didi.global.globaluikit.drawer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** The LEGO kit's drawer: a content view shown in a sheet at the bottom of the screen. */
public class LEGODrawer {
    private final Dialog dialog;
    private final View content;
    private DismissListener dismissListener;

    public LEGODrawer(Context context, View content) {
        this.content = content;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // The field is read at each dismissal, so a listener set or replaced after construction is
        // still told.
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        // When the window is null, the dialog keeps its default placement.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public View getContentView() {
        return content;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closing a drawer that is not showing does nothing, so repeated calls have no effect.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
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
