package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;

/** Stand-in for the map SDK's screen projection: Web Mercator around the camera's centre. */
public class Projection {
    private final Map map;

    Projection(Map map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(PointF point) {
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom);
        double[] c = Map.toWorld(map.getCameraPosition().target);
        double x = c[0] + (point.x - map.getWidth() / 2.0) / scale;
        double y = c[1] + (point.y - map.getHeight() / 2.0) / scale;
        double lng = x * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lng);
    }

    public PointF toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom);
        double[] c = Map.toWorld(map.getCameraPosition().target);
        double[] p = Map.toWorld(latLng);
        return new PointF((float) ((p[0] - c[0]) * scale + map.getWidth() / 2.0),
                (float) ((p[1] - c[1]) * scale + map.getHeight() / 2.0));
    }
}
