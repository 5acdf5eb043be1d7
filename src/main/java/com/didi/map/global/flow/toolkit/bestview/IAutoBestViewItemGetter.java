package com.didi.map.global.flow.toolkit.bestview;

import com.didi.common.map.model.LatLng;
import com.didi.map.global.sctx.model.SctxOraOrderStage;

/** What the auto best view reads from the trip it shows. */
public interface IAutoBestViewItemGetter {
    LatLng carMarkerPosition();

    SctxOraOrderStage getStage();

    String getProductID();

    int getTripStep();

    String getOrderID();
}
