/*
 * Holds the dialog's texts, view and listener, and builds a new Dialog from them on each show().
 * The setters only store values, so they take effect at the next show(). Neither the back key nor
 * a touch outside closes the dialog. Only the two buttons close it, and each one dismisses the
 * dialog before calling the listener with the tapped view.
 */
package com.didi.safety.onesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.safety.onesdk.business.R;

/**
 * The identity check's centred dialog: a title, a text (HTML) or the caller's view in its place,
 * a confirm button and, when it has a text, a cancel button. A click on either closes the dialog
 * and reaches the listener, which tells them apart by id (tv_ok, tv_cancel).
 */
public class NormalDialog {
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private int confirmTextColor;
    /**
     * When set, it takes the place of the HTML text, and content is then ignored.
     */
    private View contentView;
    /**
     * 0 keeps the layout's own height.
     */
    private int heightDimenRes;
    private View.OnClickListener listener;
    private Dialog dialog;

    protected int getLayoutId() {
        return R.layout.onesdk_normal_dialog;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setDialogHeightDim(int dimenRes) {
        this.heightDimenRes = dimenRes;
    }

    public void setInfo(String title, String content, String confirmText, String cancelText) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    /** 0 keeps the layout's colour. */
    public void setConfirmTextColor(int color) {
        this.confirmTextColor = color;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until a show() gets past its activity check.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public void show(Activity activity, String tag) {
        // A null or finishing activity shows nothing and leaves any earlier dialog in place.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutId());
        // Only the buttons can close the dialog, so a back press or an outside touch never
        // bypasses the listener.
        dialog.setCancelable(false);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView contentText = dialog.findViewById(R.id.tv_content);
        if (contentView != null) {
            contentText.setVisibility(View.GONE);
            FrameLayout holder = dialog.findViewById(R.id.fl_content);
            // A view can have only one parent, so it first leaves any earlier holder, such as the
            // dialog from a previous show().
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            holder.addView(contentView);
        } else {
            // Null content shows an empty text; otherwise the text is parsed as HTML.
            contentText.setText(content == null ? "" : Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        }
        TextView ok = dialog.findViewById(R.id.tv_ok);
        ok.setText(confirmText);
        if (confirmTextColor != 0) {
            ok.setTextColor(confirmTextColor);
        }
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        cancel.setText(cancelText);
        // Only null hides cancel; an empty string still shows an empty button.
        cancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        // Dismisses before the listener runs. One listener serves both buttons and tells them
        // apart by the view's id.
        View.OnClickListener click = v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        };
        ok.setOnClickListener(click);
        cancel.setOnClickListener(click);
        dialog.show();
        // The width matches the parent, and the height comes from the dimension resource in
        // pixels.
        if (heightDimenRes != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelSize(heightDimenRes));
        }
    }
}
