package com.didi.map.global.sctx;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.map.google.util.ConvertUtil;
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;

import java.util.List;

/** Trip-sharing helpers. */
public final class SXUtils {
    private SXUtils() {
    }

    /**
     * With a serial order (the driver still finishes {@code lastOrderId}), the route runs through
     * that order's destination first, at curDstRouteGeoIndex: the metres along the route to it.
     * -1 without a previous order or such a point.
     */
    public static int getLastOrderEda(String lastOrderId, MapPassengeOrderRouteRes res) {
        if (TextUtils.isEmpty(lastOrderId) || res == null || res.curDstRouteGeoIndex == null || res.curDstRouteGeoIndex <= 0) {
            return -1;
        }
        List<LatLng> route = ConvertUtil.getLatLngListFromDiffGeoPoints(res.routePoints);
        if (route.size() <= res.curDstRouteGeoIndex) {
            return -1;
        }
        double d = 0;
        for (int i = 0; i < res.curDstRouteGeoIndex; i++) {
            d += DDSphericalUtil.computeDistanceBetween(route.get(i), route.get(i + 1));
        }
        return (int) d;
    }
}
