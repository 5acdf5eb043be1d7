package com.didi.map.google.widget;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.nav.car.IMyLocationDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The car of a shared trip: added to the map at its first point, then handed to the car animation
 * that moves it; a 3D car is used when it is enabled and has icons.
 */
public class SctxViewImpl implements ISctxViewDelegate {
    /** Route line colours: the new style, with traffic, without, and the colour lines are dimmed toward. */
    public static final int NEW_LINE_COLOR = 0xFF3CBCA3;
    public static final int LINE_COLOR_HAS_TRAFFIC = 0xFF2EA043;
    public static final int LINE_COLOR = 0xFF4B9CF4;
    public static final int MASK_COLOR = 0xFF000000;

    private final Context context;
    private final Map map;
    private IMyLocationDelegate locationDelegate;
    private CarMarker carMarker;
    private BitmapDescriptor carBitmap;
    private int carZIndex;
    private int labelZIndex;
    private boolean is3DEnabled;
    private final List<String> car3DIcons = new ArrayList<>();

    public SctxViewImpl(Context context, Map map, IMyLocationDelegate locationDelegate) {
        this.context = context;
        this.map = map;
        this.locationDelegate = locationDelegate;
    }

    @Override
    public void setLocationDelegate(IMyLocationDelegate delegate) {
        this.locationDelegate = delegate;
        if (delegate != null && carMarker != null) {
            delegate.setCarMarker(carMarker);
        }
    }

    @Override
    public void set3DCarEnabled(boolean enabled) {
        is3DEnabled = enabled;
    }

    @Override
    public void set3DCarIcons(List<String> urls) {
        car3DIcons.clear();
        if (urls != null) {
            car3DIcons.addAll(urls);
        }
    }

    @Override
    public boolean refresh3DCarIcons(boolean is3DCar, List<String> urls) {
        is3DEnabled = is3DCar;
        set3DCarIcons(urls);
        return is3DEnabled && !car3DIcons.isEmpty();
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        carBitmap = bitmap;
        if (carMarker != null && bitmap != null) {
            carMarker.getMarker().setIcon(context, bitmap);
        }
    }

    @Override
    public void setCarMarkerZIndex(int zIndex) {
        carZIndex = zIndex;
        if (carMarker != null) {
            carMarker.getMarker().setZIndex(zIndex);
        }
    }

    @Override
    public void setCarLabelZIndex(int zIndex) {
        labelZIndex = zIndex;
    }

    @Override
    public CarMarker getCarMarker() {
        return carMarker;
    }

    @Override
    public void updateCarMarker(LatLng point) {
        if (point == null || map == null) {
            return;
        }
        if (carMarker == null) {
            Marker marker = map.addMarker(new MarkerOptions().position(point).anchor(0.5f, 0.5f)
                    .icon(carBitmap).zIndex(carZIndex));
            carMarker = new CarMarker(marker);
            if (locationDelegate != null) {
                locationDelegate.setCarMarker(carMarker);
            }
        } else {
            carMarker.setPosition(point);
        }
    }

    @Override
    public void updateCarDirection(float direction) {
        if (carMarker != null) {
            carMarker.setRotation(direction);
        }
    }

    @Override
    public void destroy() {
        if (carMarker != null && map != null) {
            map.remove(carMarker.getMarker());
        }
        carMarker = null;
    }
}
