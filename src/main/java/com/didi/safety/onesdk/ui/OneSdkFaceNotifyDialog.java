/*
 * Keeps the texts, colours and listeners given to its setters, and builds a new bottom-aligned,
 * full-width Dialog from them on each show(). Each button dismisses the dialog first and then
 * calls its own listener, if it has one. The secondary button shows only when its text is not
 * empty.
 */
package com.didi.safety.onesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.didi.safety.onesdk.business.R;

/**
 * The face check's bottom sheet: a title, a message, a main button in the theme's colours and an
 * optional secondary button. A tap closes the sheet and reaches the button's listener.
 */
public class OneSdkFaceNotifyDialog {
    /**
     * Used both to create the dialog and to check, before show(), that the activity is still
     * alive.
     */
    private final Activity activity;
    private String title;
    private String msg;
    private String mainText;
    private View.OnClickListener mainListener;
    private String secondaryText;
    private View.OnClickListener secondaryListener;
    /**
     * When both are 0 the layout's background stays; any non-zero value builds a left-to-right
     * gradient.
     */
    private int mainStartColor;
    private int mainEndColor;
    private Dialog dialog;

    public OneSdkFaceNotifyDialog(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The main button's gradient; 0 and 0 keep the layout's colour. */
    public void setMainBtnColor(int startColor, int endColor) {
        this.mainStartColor = startColor;
        this.mainEndColor = endColor;
    }

    public void setMainBtnInfo(String text, View.OnClickListener listener) {
        this.mainText = text;
        this.mainListener = listener;
    }

    public void setSecondaryBtnInfo(String text, View.OnClickListener listener) {
        this.secondaryText = text;
        this.secondaryListener = listener;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        // A null or finishing activity shows nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        // Cancelable is left at Dialog's default, so the back key can close the sheet without
        // calling either listener.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.onesdk_face_notify_dialog);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView msgView = dialog.findViewById(R.id.tv_content);
        msgView.setText(msg);
        // A null or empty message hides its view, but the title shows even when empty.
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        TextView main = dialog.findViewById(R.id.oneSdkMainBtn);
        main.setText(mainText);
        // One non-zero colour is enough: (0xFFFF7F41, 0) fades from that orange to fully
        // transparent, because 0 is transparent.
        if (mainStartColor != 0 || mainEndColor != 0) {
            main.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{mainStartColor, mainEndColor}));
        }
        // A null listener still closes the sheet.
        main.setOnClickListener(v -> click(mainListener, v));
        TextView secondary = dialog.findViewById(R.id.oneSdkSecondaryBtn);
        secondary.setText(secondaryText);
        secondary.setVisibility(TextUtils.isEmpty(secondaryText) ? View.GONE : View.VISIBLE);
        secondary.setOnClickListener(v -> click(secondaryListener, v));
        // Gravity and size are set on the window after show(): the width matches the parent and
        // the height wraps the content.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Uses the dialog field, which holds the dialog from the latest show().
     */
    private void click(View.OnClickListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
