/*
 * Returns a new route search for the given page type.
 */
package com.didi.map.global.component.line.data;

import android.content.Context;

import com.didi.map.global.component.line.data.route.BaseLineRoute;
import com.didi.map.global.component.line.data.route.BubblePageLineRoute;

/** Makes the route search for a page. */
public final class LineDataFactory {
    public enum LineDataType {
        ROUTE_BUBBLE_PAGE
    }

    private LineDataFactory() {
    }

    public static BaseLineRoute<?> createLineRoute(Context context, LineDataType type) {
        // Neither argument is read; every call yields a new BubblePageLineRoute, so each caller
        // gets its own worker thread.
        return new BubblePageLineRoute();
    }
}
