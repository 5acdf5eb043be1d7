package com.didi.mapbizinterface;

import android.content.Context;

/** The map business layer's entry: holds the application context for the map components. */
public final class MapBizInterface {
    private static final MapBizInterface INSTANCE = new MapBizInterface();
    private Context context;

    private MapBizInterface() {
    }

    public static MapBizInterface getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }
}
