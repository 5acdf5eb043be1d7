/*
 * Page shown while the driver is on the way. enter adds the pick-up and destination markers
 * through the base class, then starts an auto best view loop whose callback fits the map to those
 * markers plus the trip service's elements. When the order carries a trip-sharing param, it builds
 * a service from it and enters that service; a new line makes the loop fit again. Pause and resume
 * are passed to the service, and leave tears down the loop and the service before the markers go.
 */
package com.didi.map.global.flow.scene.order.serving.scene.sctx;

import com.didi.map.global.component.mapviewholder.MapViewHolder;
import com.didi.map.global.flow.scene.order.serving.param.ServingParam;
import com.didi.map.global.flow.scene.param.MapElementId;
import com.didi.common.map.internal.IMapElement;
import com.didi.map.global.flow.toolkit.bestview.BestViewSource;
import com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2;
import com.didi.map.global.sctx.SctxService;
import com.didi.map.global.sctx.SctxServiceFactory;
import com.didi.map.global.sctx.model.SctxTripParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver is on the way: pick-up and destination markers and, when the order shares its trip,
 * the driver's car and route; all kept in view by the auto best view.
 */
public class DriveOffPage extends BasePage {
    private MapAutoBestViewLoop2 bestViewLoop;
    private SctxService sctxService;

    public DriveOffPage(BaseScene scene, ServingParam param, MapViewHolder mapView, boolean paused) {
        super(scene, param, mapView, paused);
    }

    @Override
    protected MapElementId[] markerIds() {
        return new MapElementId[]{MapElementId.ID_MARKER_START, MapElementId.ID_MARKER_END};
    }

    @Override
    public void enter(boolean animate) {
        super.enter(animate);
        if (getMap() != null) {
            bestViewLoop = new MapAutoBestViewLoop2(getMap(), false);
            // The elements are gathered each time the callback fires, so a route or car that
            // appeared after enter is included in the fit.
            bestViewLoop.setOnBestViewCallback(isResetMap ->
                    bestViewLoop.doBestViewExecuteByElements(shownElements(), null, null, isResetMap));
            SctxTripParam trip = param == null || param.orderParams == null ? null : param.orderParams.sctxTripParam;
            if (trip != null) {
                // Map and context have to be on the trip before the service is built, because
                // services based on AbstractSctxService read both from the param in their
                // constructor.
                trip.setMap(getMap()).setContext(getMap().getContext());
                sctxService = new SctxServiceFactory().getSctxService(trip);
                sctxService.registerSctxCallback(new SctxService.SctxCallback() {
                    @Override
                    public void lineUpdated() {
                        // a new line: the view is fitted to it
                        if (bestViewLoop != null) {
                            bestViewLoop.doBestViewAction(true, BestViewSource.NEW_LINE);
                        }
                    }
                });
                sctxService.enter();
                // A page made while paused still enters the service, then pauses it at once, so it
                // is left in the same state as after onPause.
                if (paused) {
                    sctxService.pause();
                }
            }
        }
    }

    private List<IMapElement> shownElements() {
        // Copies the list so that adding the service's elements leaves this page's own markers
        // unchanged.
        List<IMapElement> shown = new ArrayList<>(elements);
        if (sctxService != null) {
            shown.addAll(sctxService.getBestViewElements());
            // The car marker is added only when the service has one.
            if (sctxService.getCarMarker() != null) {
                shown.add(sctxService.getCarMarker().getMarker());
            }
        }
        return shown;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sctxService != null) {
            sctxService.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sctxService != null) {
            sctxService.resume();
        }
    }

    @Override
    public void leave() {
        // The loop goes first, and the lineUpdated callback checks it for null, so nothing
        // triggers a fit while the service is leaving.
        if (bestViewLoop != null) {
            bestViewLoop.destroy();
            bestViewLoop = null;
        }
        if (sctxService != null) {
            sctxService.leave();
            // The service is dropped so that a later onPause or onResume does not reach it.
            sctxService = null;
        }
        super.leave();
    }
}
