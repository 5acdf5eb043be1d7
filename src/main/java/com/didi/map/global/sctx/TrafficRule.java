/*
 * Shows one stop-point marker per traffic-rule site, keyed by the site's route index, and removes
 * markers as the car passes their index or when destroyed. addTrafficRule only ever adds. Sites
 * already shown, or lacking an index or point, are skipped, so repeated calls with overlapping
 * lists keep one marker per index.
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
import com.didi.map.sdk.proto.driver_gl.Interpretation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Traffic-rule tips on the route: a marker at each site until the car passes it. */
public class TrafficRule {
    private final Context context;
    private final Map map;
    private TipParam tipParam;
    private OmegaReportManager omegaReportManager;
    private List<LatLng> routePoints;
    /**
     * Maps route index to marker, in the order the sites were first added; each index appears
     * once.
     */
    private final LinkedHashMap<Integer, Marker> markers = new LinkedHashMap<>();

    public TrafficRule(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    public void setTipParam(TipParam tipParam) {
        this.tipParam = tipParam;
    }

    public void setOmegaReportManager(OmegaReportManager omegaReportManager) {
        this.omegaReportManager = omegaReportManager;
    }

    public void setRoutePoints(List<LatLng> routePoints) {
        this.routePoints = routePoints;
    }

    public void addTrafficRule(List<Interpretation> rules) {
        if (rules == null || map == null) {
            return;
        }
        for (Interpretation rule : rules) {
            // A site whose index already has a marker is skipped, so the first rule for an index
            // keeps its marker even if a later one has another point.
            if (rule.site == null || rule.site.idx == null || rule.site.point == null || markers.containsKey(rule.site.idx)) {
                continue;
            }
            markers.put(rule.site.idx, map.addMarker(new MarkerOptions()
                    .position(new LatLng(rule.site.point.lat, rule.site.point.lng))
                    .zIndex(tipParam == null ? 0 : tipParam.getZIndex())
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.global_sctx_stop_point)))));
        }
    }

    /** The car has passed the route point: the tips behind it go. */
    public void onErase(int passIndex) {
        // Iterates over a copy of the keys, because removing from the map while iterating its own
        // key set would throw ConcurrentModificationException.
        for (Integer idx : new ArrayList<>(markers.keySet())) {
            // Sites strictly before the passed index go: with passIndex 10, sites 3 and 9 are
            // removed and site 10 stays.
            if (idx < passIndex) {
                map.remove(markers.remove(idx));
            }
        }
    }

    public void destroy() {
        for (Marker m : markers.values()) {
            map.remove(m);
        }
        markers.clear();
    }
}
