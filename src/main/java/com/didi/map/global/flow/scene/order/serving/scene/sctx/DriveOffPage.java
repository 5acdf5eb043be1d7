package com.didi.map.global.flow.scene.order.serving.scene.sctx;

import com.didi.map.global.component.mapviewholder.MapViewHolder;
import com.didi.map.global.flow.scene.order.serving.param.ServingParam;
import com.didi.map.global.flow.scene.param.MapElementId;
import com.didi.map.global.flow.toolkit.bestview.MapAutoBestViewLoop2;

/** The driver is on the way: pick-up and destination markers, kept in view by the auto best view. */
public class DriveOffPage extends BasePage {
    private MapAutoBestViewLoop2 bestViewLoop;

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
            bestViewLoop.setOnBestViewCallback(isResetMap ->
                    bestViewLoop.doBestViewExecuteByElements(elements, null, null, isResetMap));
        }
    }

    @Override
    public void leave() {
        if (bestViewLoop != null) {
            bestViewLoop.destroy();
            bestViewLoop = null;
        }
        super.leave();
    }
}
