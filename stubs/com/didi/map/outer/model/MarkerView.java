package com.didi.map.outer.model;

import android.view.View;

/** Stand-in for the map engine's view-backed marker: an Android view placed at a coordinate. */
public class MarkerView {
    private final View view;
    private LatLng position;

    public MarkerView(View view, LatLng position) {
        this.view = view;
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
