package com.didi.map.google.widget;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.nav.car.IMyLocationDelegate;

import java.util.List;

/** The car of a shared trip on the map. */
public interface ISctxViewDelegate {
    void setLocationDelegate(IMyLocationDelegate delegate);

    void set3DCarEnabled(boolean enabled);

    void set3DCarIcons(List<String> urls);

    /** Switches to (or from) the 3D car; whether its icons are now used. */
    boolean refresh3DCarIcons(boolean is3DCar, List<String> urls);

    void setCarMarkerBitmap(BitmapDescriptor bitmap);

    void setCarMarkerZIndex(int zIndex);

    void setCarLabelZIndex(int zIndex);

    /** Null until the car has been put on the map. */
    CarMarker getCarMarker();

    /** Puts the car at the point, adding it to the map the first time. */
    void updateCarMarker(LatLng point);

    void updateCarDirection(float direction);

    void destroy();
}
