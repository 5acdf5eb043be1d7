/*
 * onCreateView builds the whole layout in code from the Builder that create() attached: an
 * optional icon, the message, then the positive and negative buttons, stacked and centred.
 */
package com.didi.sdk.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A confirm dialog: an icon, a message and a positive and a negative button. The buttons run the
 * caller's listeners; the caller dismisses. A copy that the system restores has no builder, so it
 * closes.
 */
public class AlertDialogFragment extends DialogFragment {
    private Builder builder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20 dp padding on every side; at a density of 3.0 this is 60 px.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // The empty padded root is still returned, so onCreateView yields a view while the
        // dismissal goes through.
        if (builder == null) {
            dismissAllowingStateLoss();
            return root;
        }
        // An icon id of 0, the int default, means no icon was set.
        if (builder.icon != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(builder.icon);
            root.addView(icon);
        }
        TextView message = new TextView(context);
        message.setText(builder.message);
        root.addView(message);
        // Both buttons are always added and setText looks their text up as a resource, so both
        // button texts must be set before the dialog is shown.
        root.addView(button(context, builder.positiveText, builder.positiveListener, builder.positiveDefault));
        root.addView(button(context, builder.negativeText, builder.negativeListener, false));
        return root;
    }

    /**
     * isDefault only turns the text bold; click handling is the same for both buttons.
     */
    private static Button button(Context context, int text, View.OnClickListener listener, boolean isDefault) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        if (isDefault) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return button;
    }

    /**
     * Only the fields are filled here; the fragment reads them when it builds its view.
     */
    public static class Builder {
        private final Context context;
        private int icon;
        private CharSequence message;
        private int positiveText;
        private View.OnClickListener positiveListener;
        private boolean positiveDefault;
        private int negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Makes the positive button the default (bold) one. */
        public Builder setPositiveButtonDefault() {
            positiveDefault = true;
            return this;
        }

        public Builder setNegativeButton(int text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AlertDialogFragment create() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            // The fragment keeps this Builder itself. Setter calls made after create still change
            // what it shows, until its view has been built.
            fragment.builder = this;
            return fragment;
        }
    }
}
