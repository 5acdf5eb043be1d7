/*
 * Gives the reasons a best view can be asked for, each with a lower-case string from getSource.
 * DriveOffPage passes NEW_LINE when the trip service reports a new line.
 */
package com.didi.map.global.flow.toolkit.bestview;

/** Why a best view is asked for. */
public enum BestViewSource {
    INIT("init"),
    TOUCH_UP("touch_up"),
    ON_MAP_VISIBLE("on_map_visible"),
    OUTER("outer"),
    NEW_LINE("new_line"),
    DELAY_5s("delay_5s"),
    FULL_TO_PARTIAL("full_to_partial"),
    PARTIAL_TO_FULL("partial_to_full");

    private final String source;

    BestViewSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
