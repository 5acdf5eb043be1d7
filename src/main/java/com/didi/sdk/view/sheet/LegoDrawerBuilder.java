/*
 * Builds a vertical column in code: a close mark, an optional header, the title, the text, up to
 * two buttons and an optional footer. It is then wrapped in a LEGODrawer for the activity.
 */
package com.didi.sdk.view.sheet;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.global.globaluikit.callback.LEGOOnAntiShakeClickListener;
import com.didi.global.globaluikit.drawer.LEGODrawer;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Builds the UI kit's drawer from the server's drawer data: title, text and up to two buttons. */
public class LegoDrawerBuilder {

    public static class NativeDrawerData {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("buttons")
        public List<ButtonModel> buttons;
    }

    public static class ButtonModel {
        @SerializedName("text")
        public String text;
        @SerializedName("actionId")
        public String actionId;
    }

    /**
     * The drawer: the first and second listeners take the first and second button, the close
     * listener the close mark; the extra listener and views are optional (null: none).
     */
    public LEGODrawer buildNativeDrawer(Activity activity, NativeDrawerData data, String iconUrl,
                                        LEGOOnAntiShakeClickListener firstListener,
                                        LEGOOnAntiShakeClickListener secondListener,
                                        LEGOOnAntiShakeClickListener closeListener,
                                        LEGOOnAntiShakeClickListener extraListener,
                                        View headerView, View footerView) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, rounded; at a density of 2.75 this gives 44. Buttons use half of it
        // above and below.
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        // The close mark is always shown, at the top of the column, whatever the data holds.
        TextView close = text(activity, root, "×", 20, Color.BLACK);
        close.setGravity(Gravity.END);
        close.setContentDescription("close");
        close.setOnClickListener(closeListener);
        if (headerView != null) {
            root.addView(headerView);
        }
        // data must not be null. A null or empty title or content is still added, but hidden by
        // text().
        text(activity, root, data.title, 20, Color.BLACK);
        text(activity, root, data.content, 14, 0xFF6A6E80);
        LEGOOnAntiShakeClickListener[] listeners = {firstListener, secondListener};
        // At most two buttons are built: with three in the data, the third is dropped. With one,
        // only firstListener is used.
        for (int i = 0; data.buttons != null && i < Math.min(2, data.buttons.size()); i++) {
            TextView button = text(activity, root, data.buttons.get(i).text, 16, i == 0 ? Color.WHITE : Color.BLACK);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad / 2, pad, pad / 2);
            // The first button gets its own filled background and white text; the second gets a
            // different background and black text.
            button.setBackgroundColor(i == 0 ? 0xFFFF8040 : 0xFFF3F4F5);
            button.setOnClickListener(listeners[i]);
        }
        if (footerView != null) {
            // The footer takes extraListener, replacing any click listener it already had.
            footerView.setOnClickListener(extraListener);
            root.addView(footerView);
        }
        return new LEGODrawer(activity, root);
    }

    private static TextView text(Activity activity, LinearLayout root, String text, int sp, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        // Empty text hides the view but keeps it in the column.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
