/*
 * Sidebar item with a single name label that can be hidden as a whole. createView inflates the
 * view and keeps both the label and the root, and setName and setVisible then act on them.
 */
package com.didi.sdk.sidebar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nornefen.player.R;

public class DeleteAccountComponentView extends ComponentView {

    private TextView nameView;

    private View rootView;
    public DeleteAccountComponentView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.sidebar_component_deleteaccount_view, null);
        nameView = (TextView) contentView.findViewById(R.id.component_name_tv);

        // The root is kept so setVisible can hide the entire item, not just the label.
        rootView = contentView;
        return contentView;
    }


    @Override
    public void setName(String name) {
        super.setName(name);
        // nameView is only assigned in createView, so calling this earlier throws a
        // NullPointerException.
        nameView.setText(name);
    }

    /**
     * Shows or hides the whole item once its view has been created.
     */
    public void setVisible(int visible) {
        if (rootView != null) {
            rootView.setVisibility(visible);
        }
    }
}
