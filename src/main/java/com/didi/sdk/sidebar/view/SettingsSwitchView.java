/*
 * Settings row with a title, an optional subtitle and a Switch, inflated into this RelativeLayout
 * when it is constructed. User toggles are reported to AutoTrackHelper and passed to the caller's
 * listener. setChecked and the wrapped listener share the ignoreChange flag, so that a state
 * change made in code does not reach the caller as if the user had made it.
 */
package com.didi.sdk.sidebar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.didi.autotracker.AutoTrackHelper;
import com.nornefen.player.R;

public class SettingsSwitchView extends RelativeLayout {

    private TextView titleView;
    private TextView subTitleView;
    private Switch switchView;
    /**
     * Set by setChecked just before a real state change in code, and cleared by the next change
     * callback. The callback resets it instead of forwarding.
     */
    private boolean ignoreChange = false;


    public SettingsSwitchView(Context context) {
        super(context);
        initViews(context);
    }

    public SettingsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SettingsSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the parent with attach set to true puts the layout's children directly
        // under this view, so findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.sidebar_settings_item_switch_layout, this, true);
        titleView = (TextView) findViewById(R.id.component_name_tv);
        subTitleView = (TextView) findViewById(R.id.sidebar_setting_subtitle_tv);
        switchView = (Switch) findViewById(R.id.sidebar_setting_switch);
    }

    public void setTitle(String titleStr) {
        // Empty or null text leaves the title unchanged and does not make it visible.
        if (titleView != null && !TextUtils.isEmpty(titleStr)) {
            titleView.setText(titleStr);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setSubTitle(String subTitleStr) {
        if (subTitleView != null && !TextUtils.isEmpty(subTitleStr)) {
            subTitleView.setText(subTitleStr);
            subTitleView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        if (switchView != null) {
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Tracking runs before the ignore check, so changes made in code are recorded
                    // here too.
                    AutoTrackHelper.trackViewOnClick(compoundButton, b);
                    if (ignoreChange) {
                        ignoreChange = false;
                    } else if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(compoundButton, b);
                    }
                }
            });
        }
    }

    public void setChecked(boolean checked) {
        if (switchView != null) {
            // Switch only fires its callback when the value actually changes. The flag is
            // therefore raised only then; otherwise it would stay set and swallow the next user
            // toggle.
            if (checked != switchView.isChecked()) {
                ignoreChange = true;
            }
            switchView.setChecked(checked);
        }
    }

}
