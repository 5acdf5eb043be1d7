/*
 * Declares operations to add a marker backed by an Android view at a coordinate, then reposition
 * or remove it together with an item.
 */
package com.didi.map.alpha.maps.internal;

import android.view.View;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerView;

public interface MarkerViewControl {
    MarkerView add(View view, LatLng pos);

    void setCenter(MarkerView view, Object item, LatLng latLng);

    void remove(MarkerView markerView, Object item);
}
