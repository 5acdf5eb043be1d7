package com.didi.common.map.model;

/** Stand-in for the map SDK's camera change factory. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdate.CameraUpdateParams params = new CameraUpdate.CameraUpdateParams(
                CameraUpdate.CameraUpdateParams.CameraUpdateType.CAMERA_POSITION);
        params.latLng = position.target;
        params.level = position.zoom;
        params.tilt = position.tilt;
        params.bearing = position.bearing;
        return new CameraUpdate(params);
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate.CameraUpdateParams params = new CameraUpdate.CameraUpdateParams(
                CameraUpdate.CameraUpdateParams.CameraUpdateType.ZOOM_TO);
        params.level = zoom;
        return new CameraUpdate(params);
    }
}
