/*
 * Wraps the route service's parsed reply so that BaseLineRoute can hand it to callbacks.
 */
package com.didi.map.global.component.line.data.param;

import com.didi.map.sdk.proto.driver_gl.BubblePageRes;

/** A route search's answer. */
public class LineDataResponse {
    public final BubblePageRes bubblePageRes;

    public LineDataResponse(BubblePageRes bubblePageRes) {
        this.bubblePageRes = bubblePageRes;
    }
}
