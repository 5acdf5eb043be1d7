/*
 * Page shown before the driver sets off: only the pick-up marker, with a ripple animation centred
 * on it. The ripple is built when the marker was added, runs only while the page is not paused,
 * and is destroyed before the base class removes the marker.
 */
package com.didi.map.global.flow.scene.order.serving.scene.sctx;

import com.didi.map.global.component.mapviewholder.MapViewHolder;
import com.didi.map.global.flow.scene.order.serving.param.ServingParam;
import com.didi.map.global.flow.scene.order.waiting.component.RippleAnimComponent;
import com.didi.map.global.flow.scene.param.MapElementId;

/** Before the driver sets off: the pick-up marker with a ripple around it. */
public class WaitingForDrivingPage extends BasePage {
    private RippleAnimComponent ripple;

    public WaitingForDrivingPage(BaseScene scene, ServingParam param, MapViewHolder mapView, boolean paused) {
        super(scene, param, mapView, paused);
    }

    @Override
    protected MapElementId[] markerIds() {
        return new MapElementId[]{MapElementId.ID_MARKER_START};
    }

    @Override
    public void enter(boolean animate) {
        super.enter(animate);
        // Without a map, or when no start marker was added (no point), there is no ripple and
        // every later ripple call is skipped.
        if (getMap() != null && !elements.isEmpty()) {
            // The only id is the start marker, so the first element is that marker; its first
            // bounder point is used as the ripple's centre.
            ripple = new RippleAnimComponent(getMap().getContext(), elements.get(0).getBounderPoints().get(0), getMap());
            // The ripple is built even when the page is paused, but it starts only later, on
            // onResume.
            if (!paused) {
                ripple.startRippleAnim();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ripple != null) {
            ripple.stopRippleAnim();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ripple != null) {
            ripple.startRippleAnim();
        }
    }

    @Override
    public void leave() {
        if (ripple != null) {
            ripple.destroy();
            ripple = null;
        }
        super.leave();
    }

    public RippleAnimComponent getRipple() {
        return ripple;
    }
}
