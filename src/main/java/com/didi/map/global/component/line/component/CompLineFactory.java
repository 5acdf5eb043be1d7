/*
 * Creates the line component for a given map, context and set of parameters.
 */
package com.didi.map.global.component.line.component;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.map.global.component.line.component.traffic.TrafficLineComponent;

/** Makes the line component of a type. */
public final class CompLineFactory {
    public enum LineType {
        LINE_COMMON,
        LINE_TRAFFIC
    }

    private CompLineFactory() {
    }

    public static ICompLineContract createLineComponent(LineType type, Map map, Context context, LineParams params) {
        // LINE_COMMON falls through to the default, so every type yields a TrafficLineComponent
        // built from the same map, context and params.
        switch (type) {
            case LINE_TRAFFIC:
            default:
                return new TrafficLineComponent(map, context, params);
        }
    }
}
