package com.didi.common.map;

import android.content.Context;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.listener.OnLineClickListener;
import com.didi.common.map.listener.OnMapGestureListener;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's map (a renderer, not rebuilt): it keeps the elements that are added,
 * the camera that the callers move, the size of its view and the listeners, projects with Web
 * Mercator, and hands the gestures that its view receives to the listeners. It draws nothing.
 */
public class Map {
    private final Context context;
    private int width = 1080;
    private int height = 1920;
    private final MapVendor vendor;
    private final List<IMapElement> elements = new ArrayList<>();
    private final List<OnMapGestureListener> gestureListeners = new ArrayList<>();
    private final List<OnLineClickListener> lineClickListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(null, 15, 0, 0);
    private Padding padding = new Padding();

    public Map(Context context, MapVendor vendor) {
        this.context = context;
        this.vendor = vendor;
    }

    public Context getContext() {
        return context;
    }

    public MapVendor getMapVendor() {
        return vendor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        elements.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        elements.add(circle);
        return circle;
    }

    public void add(IMapElement element) {
        elements.add(element);
    }

    public void remove(IMapElement element) {
        elements.remove(element);
    }

    /** What the map shows now. */
    public List<IMapElement> getElements() {
        return new ArrayList<>(elements);
    }

    public void addOnMapGestureListener(OnMapGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeOnMapGestureListener(OnMapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    public void addOnLineClickListener(OnLineClickListener listener) {
        lineClickListeners.add(listener);
    }

    public void removeOnLineClickListener(OnLineClickListener listener) {
        lineClickListeners.remove(listener);
    }

    /** A finger goes down on the map's view. */
    public void touchDown(float x, float y) {
        for (OnMapGestureListener l : new ArrayList<>(gestureListeners)) {
            l.onDown(x, y);
        }
    }

    /** The finger leaves the map's view. */
    public void touchUp(float x, float y) {
        for (OnMapGestureListener l : new ArrayList<>(gestureListeners)) {
            l.onUp(x, y);
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera; the map then settles and tells its listeners. */
    public void moveCamera(CameraPosition position) {
        cameraPosition = position;
        for (OnMapGestureListener l : new ArrayList<>(gestureListeners)) {
            l.onMapStable();
        }
    }

    /** Applies the update's set values to the camera. */
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        moveCamera(update.getCameraUpdateParams().apply(cameraPosition));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public Padding getPadding() {
        return padding;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new Padding(left, top, right, bottom);
    }

    /**
     * The largest zoom at which the box from southwest to northeast fits the view less the given
     * margins; -1 when it can't be worked out.
     */
    public float calculateZoomToSpanLevel(int left, int right, int top, int bottom, LatLng northeast, LatLng southwest) {
        if (northeast == null || southwest == null) {
            return -1f;
        }
        double[] ne = toWorld(northeast);
        double[] sw = toWorld(southwest);
        double dx = Math.abs(ne[0] - sw[0]);
        double dy = Math.abs(sw[1] - ne[1]);
        int w = width - left - right;
        int h = height - top - bottom;
        if (w <= 0 || h <= 0) {
            return -1f;
        }
        double zx = dx <= 0 ? 20 : Math.log(w / (256 * dx)) / Math.log(2);
        double zy = dy <= 0 ? 20 : Math.log(h / (256 * dy)) / Math.log(2);
        return (float) Math.max(3, Math.min(20, Math.min(zx, zy)));
    }

    /** A point on the Web Mercator square of side 1. */
    static double[] toWorld(LatLng p) {
        if (p == null) {
            p = new LatLng(0, 0);
        }
        double x = (p.longitude + 180) / 360;
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[]{x, y};
    }
}
