/*
 * Keeps at most one traffic-light marker on the map. addTrafficLight replaces any shown light with
 * one at the site's point and remembers the site's route index; onErase removes it once the car's
 * passed index goes beyond that index; destroy removes it too. Each removal reports to the report
 * manager, when one is set, how long the marker was shown, counted from the time stamped when it
 * was added.
 */
package com.didi.map.global.sctx;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.global.sctx.model.TipParam;
import com.didi.map.google.manager.OmegaReportManager;
import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.proto.driver_gl.InterpretationSiteInfo;

import java.util.List;

/** The traffic light ahead on the route: one marker at its site until the car passes it. */
public class TrafficLight {
    private final Context context;
    private final Map map;
    private TipParam tipParam;
    private OmegaReportManager omegaReportManager;
    private SctxService.SctxCallback sctxCallback;
    private List<LatLng> routePoints;
    private Marker marker;
    /**
     * Route index of the shown light's site. It is -1 until a light is added, and onErase only
     * compares against it while a marker exists.
     */
    private int siteIndex = -1;
    private long shownAt;

    public TrafficLight(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    public void setTipParam(TipParam tipParam) {
        this.tipParam = tipParam;
    }

    public void setOmegaReportManager(OmegaReportManager omegaReportManager) {
        this.omegaReportManager = omegaReportManager;
    }

    public void setSctxCallBack(SctxService.SctxCallback sctxCallback) {
        this.sctxCallback = sctxCallback;
    }

    public void setRoutePoints(List<LatLng> routePoints) {
        this.routePoints = routePoints;
    }

    public void addTrafficLight(InterpretationSiteInfo site, CarMarker carMarker) {
        if (site == null || site.point == null || site.idx == null || map == null) {
            return;
        }
        // Removing first keeps a single marker, and reports the replaced light's show time before
        // shownAt is overwritten.
        remove();
        siteIndex = site.idx;
        // Anchored at the bottom centre so the icon stands on the site; the z-index comes from the
        // tip settings, or 0 without them.
        marker = map.addMarker(new MarkerOptions().position(new LatLng(site.point.lat, site.point.lng)).anchor(0.5f, 1f)
                .zIndex(tipParam == null ? 0 : tipParam.getZIndex())
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.global_sctx_traffic_light_up))));
        shownAt = System.currentTimeMillis();
    }

    public boolean isTrafficLightShow() {
        return marker != null;
    }

    /** The car has passed the route point: a light behind it goes. */
    public void onErase(int passIndex, LatLng passPoint) {
        // The comparison is strict: with passIndex and the site's index both 12 the light stays,
        // and at 13 it goes.
        if (marker != null && passIndex > siteIndex) {
            remove();
        }
    }

    private void remove() {
        if (marker != null) {
            map.remove(marker);
            marker = null;
            if (omegaReportManager != null) {
                omegaReportManager.reportTrafficLightShow(shownAt, System.currentTimeMillis());
            }
        }
    }

    public void destroy() {
        remove();
    }
}
