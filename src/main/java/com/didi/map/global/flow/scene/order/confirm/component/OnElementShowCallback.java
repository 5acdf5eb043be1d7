package com.didi.map.global.flow.scene.order.confirm.component;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** Told when the confirm page's route line shows, with its points. */
public interface OnElementShowCallback {
    void onLineShowSuccess(List<LatLng> points);
}
