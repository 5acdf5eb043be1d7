package com.didi.common.map.model;

/** Stand-in for the map SDK's camera change: the values it sets, applied by {@code Map.moveCamera}. */
public class CameraUpdate {
    private final CameraUpdateParams params;

    public CameraUpdate(CameraUpdateParams params) {
        this.params = params;
    }

    public CameraUpdateParams getCameraUpdateParams() {
        return params;
    }

    /** The values of a change; NaN leaves a value as it is. */
    public static class CameraUpdateParams {
        public enum CameraUpdateType {
            CAMERA_POSITION,
            ZOOM_TO
        }

        public final CameraUpdateType type;
        public LatLng latLng;
        public double level = Double.NaN;
        public float tilt = Float.NaN;
        public float bearing = Float.NaN;

        public CameraUpdateParams(CameraUpdateType type) {
            this.type = type;
        }

        public CameraPosition apply(CameraPosition from) {
            return new CameraPosition(latLng != null ? latLng : from.target,
                    Double.isNaN(level) ? from.zoom : level,
                    Float.isNaN(tilt) ? from.tilt : tilt,
                    Float.isNaN(bearing) ? from.bearing : bearing);
        }
    }
}
