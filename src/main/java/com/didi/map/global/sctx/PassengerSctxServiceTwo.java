package com.didi.map.global.sctx;

import com.didi.map.global.sctx.model.SctxTripParam;
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.driver_gl.TrafficItem;

import java.util.List;

/** Trip sharing that also redraws the line when only the traffic on the route changes, not only for a new route. */
public class PassengerSctxServiceTwo extends PassengerSctxServiceImp {
    private List<TrafficItem> lastTraffic;

    public PassengerSctxServiceTwo(SctxTripParam param) {
        super(param);
    }

    @Override
    protected void onDataSyncSuccess(MapPassengeOrderRouteRes res, long interval) {
        if (res != null && res.traffic != null && !res.traffic.isEmpty()) {
            if (lastTraffic != null && !res.traffic.equals(lastTraffic)) {
                // a route id that no answer has makes the reply count as a new route
                routeId = -1;
            }
            lastTraffic = res.traffic;
        }
        super.onDataSyncSuccess(res, interval);
    }
}
