/*
 * Abstract holder of one event key and three parameter-name constants, visible to subclasses and
 * this package.
 */
package com.didi.sdk.monitor;

public abstract class AbsQualityCheckTrack {

    protected static final String EVENT_KEY = "ibt_monitor_scene_ck";

    protected static final String m_scene = "m_scene";
    protected static final String m_tag = "m_tag";
    protected static final String m_ext = "m_ext";
}
