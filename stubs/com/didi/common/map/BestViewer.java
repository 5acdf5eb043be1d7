package com.didi.common.map;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Padding;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the map SDK's best view: moves the camera so that points fit the view. */
public final class BestViewer {

    /** Told when the camera has moved. */
    public interface IBestViewListener {
        void onFinished();
    }

    private BestViewer() {
    }

    public static void doBestView(Map map, boolean animate, LatLng center, List<LatLng> points,
                                  Padding padding, Padding offsetPadding, IBestViewListener listener) {
        if (map == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(points);
        if (center != null) {
            // the centre stays in the middle: the box is mirrored around it
            builder.include(center);
            if (points != null) {
                for (LatLng p : points) {
                    builder.include(new LatLng(2 * center.latitude - p.latitude, 2 * center.longitude - p.longitude));
                }
            }
        }
        LatLngBounds bounds = builder.build();
        if (bounds.northeast == null) {
            return;
        }
        Padding p = sum(padding, offsetPadding);
        float zoom = map.calculateZoomToSpanLevel(p.left, p.right, p.top, p.bottom, bounds.northeast, bounds.southwest);
        LatLng target = center != null ? center : new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        map.moveCamera(new CameraPosition(target, zoom));
        if (listener != null) {
            listener.onFinished();
        }
    }

    public static void doBestView(Map map, boolean animate, LatLng center, List<LatLng> points,
                                  Padding padding, Padding offsetPadding) {
        doBestView(map, animate, center, points, padding, offsetPadding, null);
    }

    public static void doBestView(Map map, boolean animate, List<IMapElement> elements,
                                  Padding padding, Padding offsetPadding, IBestViewListener listener) {
        List<LatLng> points = new ArrayList<>();
        if (elements != null) {
            for (IMapElement e : elements) {
                if (e != null && e.getBounderPoints() != null) {
                    points.addAll(e.getBounderPoints());
                }
            }
        }
        doBestView(map, animate, null, points, padding, offsetPadding, listener);
    }

    /** Centres the camera on a point at the given zoom. */
    public static void doBestView(Map map, boolean animate, float zoom, LatLng center, Padding padding,
                                  IBestViewListener listener) {
        if (map == null || center == null) {
            return;
        }
        map.moveCamera(new CameraPosition(center, zoom));
        if (listener != null) {
            listener.onFinished();
        }
    }

    private static Padding sum(Padding a, Padding b) {
        Padding p = new Padding();
        for (Padding x : new Padding[]{a, b}) {
            if (x != null) {
                p.left += x.left;
                p.top += x.top;
                p.right += x.right;
                p.bottom += x.bottom;
            }
        }
        return p;
    }
}
