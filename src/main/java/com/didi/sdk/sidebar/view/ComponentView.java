/*
 * Base class for sidebar items. Each subclass builds its own view in createView from the stored
 * context, and clicks routed to onClick are reported to AutoTrackHelper.
 */
package com.didi.sdk.sidebar.view;

import android.content.Context;
import android.view.View;

import com.didi.autotracker.AutoTrackHelper;

public abstract class ComponentView implements View.OnClickListener {
    protected Context context;

    public ComponentView(Context mContext) {
        context = mContext;
    }

    public abstract View createView();

    public void setName(String name) { }

    @Override
    public void onClick(View v) {
        AutoTrackHelper.trackViewOnClick(v);
    }
}
