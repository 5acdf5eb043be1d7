/*
 * A text row built in code on first use: a LinearLayout with a name that takes the spare width, a
 * description that stays hidden until set, and a ">" arrow. Every setter calls createView first,
 * so setters may be used before the view is asked for and always act on the same views.
 */
package com.didi.sdk.sidebar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sidebar row of text: the name on the left, a description and an arrow on the right.
 */
public class TextComponentView extends ComponentView {
    private TextView nameView;
    private TextView rightDesView;
    private TextView arrowView;
    private LinearLayout root;

    public TextComponentView(Context mContext) {
        super(mContext);
    }

    @Override
    public View createView() {
        if (root == null) {
            root = new LinearLayout(context);
            root.setGravity(Gravity.CENTER_VERTICAL);
            // The 16 dp padding in pixels, truncated: at density 1.33 it is 21.28, which becomes
            // 21.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            nameView = new TextView(context);
            // Width 0 with weight 1 makes the name fill the space left after the description and
            // the arrow.
            root.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            rightDesView = new TextView(context);
            rightDesView.setVisibility(View.GONE);
            root.addView(rightDesView);
            arrowView = new TextView(context);
            arrowView.setText(">");
            root.addView(arrowView);
        }
        return root;
    }

    @Override
    public void setName(String name) {
        createView();
        nameView.setText(name);
    }

    /** Shows text on the right of the row, or hides it when show is false. */
    public void setRightDes(String des, boolean show) {
        createView();
        rightDesView.setText(des);
        rightDesView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightArrowVisible(int visibility) {
        createView();
        arrowView.setVisibility(visibility);
    }
}
