/*
 * Sidebar header that shows the profile avatar, a star rating row and a badge with its own icon.
 * createView inflates the layout, caches the child views and makes this object the click handler
 * for the avatar, star row, badge text and badge icon. Every click is reported to AutoTrackHelper
 * and then forwarded to the listener given through setListener. The update methods change single
 * parts of the header and must be called after createView.
 */
package com.didi.sdk.sidebar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.autotracker.AutoTrackHelper;
import com.didi.sdk.app.DIDIApplication;
import com.nornefen.player.R;

public class ProfileAvatarComponentView extends ComponentView {

    private ImageView avatarView;
    private ImageView badgeIcon;
    private TextView starText;
    private TextView badgeView;
    private View starView;

    /**
     * Optional receiver for clicks on the header. It may be null, in which case clicks are only
     * tracked.
     */
    private View.OnClickListener listener;

    public ProfileAvatarComponentView(Context context) {
        super(context);
    }


    @Override
    public View createView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.sidebar_component_profile_avatar_layout, null);
        avatarView = (ImageView) contentView.findViewById(R.id.sidebar_avatar_img);
        badgeIcon = (ImageView) contentView.findViewById(R.id.sidebar_badge_iv);
        starText = (TextView) contentView.findViewById(R.id.sidebar_profile_star_tv);
        badgeView = (TextView) contentView.findViewById(R.id.sidebar_profile_badge_tv);
        starView = contentView.findViewById(R.id.sidebar_profile_star_layout);

        // All four targets share one handler, so the listener tells them apart by the view passed
        // to onClick.
        starView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        badgeView.setOnClickListener(this);
        badgeIcon.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        AutoTrackHelper.trackViewOnClick(v);
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public void updateStar(String star) {
        // An empty or null rating hides the whole star row, not just the text.
        if (!TextUtils.isEmpty(star)) {
            starView.setVisibility(View.VISIBLE);
            starText.setText(star);
        } else {
            starView.setVisibility(View.GONE);
        }
    }

    public void loadBadgeIcon(String badgeIconUrl) {
        // Shows group_icon while the URL loads and when the load fails, so the badge slot is never
        // left blank.
        Glide.with(DIDIApplication.getAppContext()).asBitmap()
                .load(badgeIconUrl)
                .placeholder(R.drawable.group_icon)
                .error(R.drawable.group_icon)
                .into(badgeIcon);
    }

    public void updateBadge(String title) {
        // Empty or null titles are ignored, so the badge keeps whatever text it showed before.
        if (!TextUtils.isEmpty(title)) {
            badgeView.setText(title);
        }
    }
}
