// Stand-in for the analytics auto-tracking SDK: it accepts the click events and keeps the last
// ones in memory so that a run can see them.
package com.didi.autotracker;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AutoTrackHelper {
    private static final int KEEP = 50;
    public static final List<String> LAST_CLICKS = new ArrayList<>();

    public static void trackViewOnClick(View view) {
        synchronized (LAST_CLICKS) {
            if (LAST_CLICKS.size() == KEEP) {
                LAST_CLICKS.remove(0);
            }
            LAST_CLICKS.add(view == null ? "null" : view.getClass().getName() + "#" + view.getId());
        }
    }

    /** A compound button's check change, tracked as a click. */
    public static void trackViewOnClick(android.widget.CompoundButton view, boolean isChecked) {
        trackViewOnClick(view);
    }
}
