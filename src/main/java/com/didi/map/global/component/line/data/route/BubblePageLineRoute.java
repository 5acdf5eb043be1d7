/*
 * Builds the confirm page's route request from a BubblePageLineRequest, posts it as protobuf bytes
 * and parses the reply into a LineDataResponse. search runs on BaseLineRoute's worker thread, so
 * it may block on the network. Any exception it throws reaches the callback as an error on the
 * main thread.
 */
package com.didi.map.global.component.line.data.route;

import com.didi.common.map.util.NetUtils;
import com.didi.map.global.component.line.data.LinePoint;
import com.didi.map.global.component.line.data.param.BubblePageLineRequest;
import com.didi.map.global.component.line.data.param.LineDataResponse;
import com.didi.map.sdk.proto.driver_gl.BubblePageReq;
import com.didi.map.sdk.proto.driver_gl.BubblePageRes;
import com.didi.map.sdk.proto.driver_gl.DoublePoint;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/** The confirm page's route search against the route service. */
public class BubblePageLineRoute extends BaseLineRoute<BubblePageLineRequest> {
    /** The route service's bubble-page address; this machine's replacement serves it. */
    public static final String URL = "http://localhost/ora/bubble_route";

    @Override
    protected LineDataResponse search(BubblePageLineRequest request) throws Exception {
        List<DoublePoint> way = new ArrayList<>();
        if (request.wayPoint != null) {
            for (LinePoint p : request.wayPoint) {
                way.add(point(p));
            }
        }
        // callFrom is sent as its enum name; a null start or end point becomes a null field.
        BubblePageReq req = new BubblePageReq.Builder().productId(request.productId)
                .callFrom(request.callFrom == null ? null : request.callFrom.name())
                .startPoint(point(request.startPoint)).endPoint(point(request.endPoint)).wayPoints(way)
                .lang(request.currentLang).bizGroup(request.bizGroup).travelMode(request.travelMode)
                .epfOrderType(request.epfOrderType).build();
        byte[] res = NetUtils.doPost(URL, req.toByteArray());
        // An unreadable reply throws here, and the base class reports it as an error.
        return new LineDataResponse(new Wire().parseFrom(res, BubblePageRes.class));
    }

    private static DoublePoint point(LinePoint p) {
        // Only the coordinates are sent; poiId, name and cityId are dropped.
        if (p == null || p.point == null) {
            return null;
        }
        return new DoublePoint.Builder().lat((float) p.point.latitude).lng((float) p.point.longitude).build();
    }
}
