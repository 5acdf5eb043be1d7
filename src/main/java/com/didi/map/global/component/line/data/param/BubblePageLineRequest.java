/*
 * Holds what BubblePageLineRoute turns into the confirm page's route request; the four final
 * fields come from the constructor, and the others are set afterwards.
 */
package com.didi.map.global.component.line.data.param;

import com.didi.map.global.component.line.data.LinePoint;
import com.didi.map.sdk.proto.driver_gl.EpfOrderType;
import com.didi.map.sdk.proto.driver_gl.TravelMode;
import com.didichuxing.routesearchsdk.CallFrom;

import java.util.List;

/** The confirm page's route request: from, to and the stops between. */
public class BubblePageLineRequest extends LineDataRequest {
    public final CallFrom callFrom;
    public final String productId;
    public final LinePoint startPoint;
    public final LinePoint endPoint;
    public EpfOrderType epfOrderType;
    public String currentLang;
    /**
     * Null sends no stops; otherwise the stops are sent in list order.
     */
    public List<LinePoint> wayPoint;
    /**
     * Sent as given; stays 0 when unset.
     */
    public int bizGroup;
    public TravelMode travelMode;

    public BubblePageLineRequest(CallFrom callFrom, String productId, LinePoint startPoint, LinePoint endPoint) {
        this.callFrom = callFrom;
        this.productId = productId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }
}
