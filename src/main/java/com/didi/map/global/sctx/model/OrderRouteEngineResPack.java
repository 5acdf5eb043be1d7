/*
 * Decodes the Wire-encoded OrderRouteEngineRes carried as bytes inside a route reply and copies
 * four of its values into mutable fields. parseFrom sets all four fields on every call, so a null
 * reply, an empty pack or one that fails to decode yields the defaults: line visible, stage 0, ETA
 * and distance -1.
 */
package com.didi.map.global.sctx.model;

import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.driver_gl.OrderRouteEngineRes;
import com.squareup.wire.Wire;

/** The route engine's state of the order, unpacked from each route reply (defaults when a reply has none). */
public class OrderRouteEngineResPack {
    public boolean lineVisible = true;
    public int serverStage;
    public int mEta = -1;
    public int mDistance = -1;

    public void parseFrom(MapPassengeOrderRouteRes res) {
        OrderRouteEngineRes pack = null;
        if (res != null && res.routeEngineResPack != null && res.routeEngineResPack.size() > 0) {
            try {
                pack = new Wire().parseFrom(res.routeEngineResPack.toByteArray(), OrderRouteEngineRes.class);
            } catch (Exception e) {
                pack = null;
            }
        }
        // Fields absent from a decoded pack fall back to the proto's declared defaults, which may
        // differ from the no-pack values set here.
        lineVisible = pack == null || Wire.get(pack.lineVisible, OrderRouteEngineRes.DEFAULT_LINEVISIBLE);
        serverStage = pack == null ? 0 : Wire.get(pack.stage, OrderRouteEngineRes.DEFAULT_STAGE);
        mEta = pack == null ? -1 : Wire.get(pack.eta, OrderRouteEngineRes.DEFAULT_ETA);
        mDistance = pack == null ? -1 : Wire.get(pack.distance, OrderRouteEngineRes.DEFAULT_DISTANCE);
    }
}
