package com.didiglobal.lambotrace.wrapper;

import android.content.Context;

import com.didiglobal.lambo.Lambo;

import java.util.Map;

/**
 * The tracing SDK's analytics entry: an error scene goes to the named trace, or to the default
 * one when no name is given.
 */
public class LamboAnalytics {

    public void trackErrorScene(Context context, String traceName, String errorScene, String errorTag,
                                String errorCode, Map<String, Object> attrs) {
        (traceName == null ? Lambo.get() : Lambo.get(traceName))
                .trackErrorScene(errorScene, errorTag, errorCode, attrs);
    }
}
