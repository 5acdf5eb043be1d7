/*
 * Base of the serving pages. enter builds a ServingMarkerStyle from the order's params, decodes
 * one icon per id that markerIds returns, adds a marker for it and keeps the marker in elements.
 * leave removes those markers and empties the list, and doBestView fits the map to them. The
 * paused flag is only stored and flipped here; subclasses read it when they enter. Subclasses add
 * their own work by overriding enter, leave, onPause and onResume and calling super.
 */
package com.didi.map.global.flow.scene.order.serving.scene.sctx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.common.map.BestViewer;
import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.map.global.component.mapviewholder.MapViewHolder;
import com.didi.map.global.flow.scene.order.serving.param.ServingParam;
import com.didi.map.global.flow.scene.param.CommonMarkerParam;
import com.didi.map.global.flow.scene.param.MapElementId;
import com.didi.map.global.flow.scene.param.ServingMarkerStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a serving scene: on enter it puts its markers, in the serving marker style, on the
 * map; on leave it takes them off.
 */
public abstract class BasePage {
    protected final BaseScene scene;
    protected final ServingParam param;
    protected final MapViewHolder mapView;
    protected boolean paused;
    /**
     * Holds the markers that enter added, so that leave can remove them and doBestView and
     * subclasses can read them.
     */
    protected final List<IMapElement> elements = new ArrayList<>();

    public BasePage(BaseScene scene, ServingParam param, MapViewHolder mapView, boolean paused) {
        this.scene = scene;
        this.param = param;
        this.mapView = mapView;
        this.paused = paused;
    }

    protected Map getMap() {
        // A null holder gives a null map, which enter treats as nothing to show and leave as
        // nothing to remove.
        return mapView == null ? null : mapView.getMap();
    }

    /** The markers that this page shows. */
    protected abstract MapElementId[] markerIds();

    public void enter(boolean animate) {
        Map map = getMap();
        if (map == null) {
            return;
        }
        Context context = map.getContext();
        ServingMarkerStyle style = new ServingMarkerStyle(context, param == null ? null : param.orderParams, false);
        for (MapElementId id : markerIds()) {
            CommonMarkerParam p = style.getMarkerParam(id);
            // Ids with no param or no point are skipped, so elements can hold fewer markers than
            // markerIds returns, or none at all.
            if (p == null || p.getPoint() == null) {
                continue;
            }
            // The icon is decoded from its resource id again on each enter.
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), p.getMarkerIconResId());
            Marker marker = map.addMarker(new MarkerOptions().position(p.getPoint())
                    .anchor(p.getAnchorU(), p.getAnchorV()).icon(BitmapDescriptorFactory.fromBitmap(icon)));
            elements.add(marker);
        }
    }

    public void leave() {
        Map map = getMap();
        for (IMapElement e : elements) {
            // Without a map the markers are not removed, but the list is still cleared.
            if (map != null) {
                map.remove(e);
            }
        }
        elements.clear();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void doBestView(Padding padding) {
        // Only the markers in elements are fitted; anything a subclass draws outside that list
        // does not count.
        BestViewer.doBestView(getMap(), true, elements, padding, null, null);
    }
}
