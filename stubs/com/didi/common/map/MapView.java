package com.didi.common.map;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** Stand-in for the map SDK's map view: a plain view that holds a {@link Map} of its vendor. */
public class MapView extends FrameLayout {
    private final MapOption option;
    private Map map;
    private MapVendor vendor;
    private boolean created;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, MapOption option) {
        super(context);
        this.option = option;
    }

    public void init(MapVendor vendor) {
        this.vendor = vendor;
        this.map = new Map(getContext(), vendor);
    }

    public void onCreate(Bundle savedState) {
        created = true;
    }

    public boolean isCreated() {
        return created;
    }

    public MapVendor getMapVendor() {
        return vendor;
    }

    public MapOption getMapOption() {
        return option;
    }

    public Map getMap() {
        return map;
    }
}
