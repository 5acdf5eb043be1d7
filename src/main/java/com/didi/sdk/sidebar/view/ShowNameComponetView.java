/*
 * Sidebar item that shows a title next to a content text. createView inflates the layout and
 * caches both text views, and setTitle and setContent write into them.
 */
package com.didi.sdk.sidebar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nornefen.player.R;

public class ShowNameComponetView extends ComponentView {

    private TextView titleView;
    private TextView contentView;

    public ShowNameComponetView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.sidebar_component_show_name_view, null);
        titleView = (TextView) contentView.findViewById(R.id.component_name_tv);
        // this. is needed because the local contentView, the inflated root, hides the field of the
        // same name.
        this.contentView = (TextView) contentView.findViewById(R.id.tv_show_name);
        return contentView;
    }

    public void setTitle(String str) {
        // Empty or null strings are skipped, leaving any text already shown in place.
        if (!TextUtils.isEmpty(str)) {
            this.titleView.setText(str);
        }
    }

    public void setContent(String str) {
        if (!TextUtils.isEmpty(str)) {
            contentView.setText(str);
        }
    }
}
