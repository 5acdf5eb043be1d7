package com.didi.payment.wallet_ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.payment.wallet_ui.UiUtils;
import com.didi.payment.wallet_ui.WalletButton;

/**
 * The content of a wallet drawer: a title, a text and one or two buttons, top to bottom.
 */
public class WalletDrawerContent {

    public static class Builder {
        private CharSequence title;
        private CharSequence content;
        private CharSequence firstBtnText;
        private CharSequence secondBtnText;
        private View.OnClickListener firstClickListener;
        private View.OnClickListener secondClickListener;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setFirstBtnText(CharSequence text) {
            this.firstBtnText = text;
            return this;
        }

        public Builder setSecondBtnText(CharSequence text) {
            this.secondBtnText = text;
            return this;
        }

        public Builder setFirstClickListener(View.OnClickListener listener) {
            this.firstClickListener = listener;
            return this;
        }

        public Builder setSecondClickListener(View.OnClickListener listener) {
            this.secondClickListener = listener;
            return this;
        }

        public View build(Context context) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            int pad = UiUtils.intSize(20);
            root.setPadding(pad, pad, pad, pad);
            addText(root, title, 20, Color.BLACK);
            addText(root, content, 14, 0xFF666666);
            addButton(root, firstBtnText, firstClickListener);
            addButton(root, secondBtnText, secondClickListener);
            return root;
        }

        private static void addText(LinearLayout root, CharSequence text, float size, int color) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TextView view = new TextView(root.getContext());
            view.setText(text);
            view.setTextSize(size);
            view.setTextColor(color);
            view.setPadding(0, 0, 0, UiUtils.intSize(12));
            root.addView(view);
        }

        private static void addButton(LinearLayout root, CharSequence text, View.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            WalletButton button = new WalletButton(root.getContext());
            button.configButton(text, listener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = UiUtils.intSize(8);
            root.addView(button, lp);
        }
    }
}
