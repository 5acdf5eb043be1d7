/*
 * Sidebar item that shows an avatar image above a description line. createView inflates the layout
 * and caches both child views, and setDes and getAvatarView use those cached views, so createView
 * must run first.
 */
package com.didi.sdk.sidebar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornefen.player.R;

public class AvatarComponentView extends ComponentView {

    private ImageView avatarView;
    private TextView desView;
    public AvatarComponentView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // With a null parent, the layout params on the inflated root are not applied until the
        // caller attaches the returned view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.sidebar_component_avatar_layout, null);
        avatarView = (ImageView) contentView.findViewById(R.id.sidebar_avatar_img);
        desView = (TextView) contentView.findViewById(R.id.avatar_des_tv);
        return contentView;
    }

    public ImageView getAvatarView() {
        return this.avatarView;
    }

    public void setDes(String des) {
        desView.setText(des);
    }
}
