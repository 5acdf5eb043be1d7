/*
 * Keeps one pre-created MapView so the first map screen can skip building it. preInitMap builds it
 * on the main thread, and getMapView hands it out once, otherwise building a fresh view for the
 * current vendor.
 */
package com.didi.map.global.component.mapviewholder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.MapOption;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;

public class DDMapInit {
    private MapView mapView;
    private final IHmsDetermine util = new MapVendorDetermine();

    private static final class Holder {
        private static final DDMapInit INSTANCE = new DDMapInit();
    }

    private DDMapInit() {
    }

    public static DDMapInit getInstance() {
        return DDMapInit.Holder.INSTANCE;
    }

    public void preInitMap(final Context context) {
        // 暂时只支持预初始化谷歌地图
        final MapVendor mapVendor = util.getMapVendor(context);
        if (mapVendor == MapVendor.GOOGLE) {
            // Posted at the front of the main queue so the view is built on the UI thread as early
            // as possible; the null check inside stops a second call from replacing an existing
            // view.
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (DDMapInit.this.mapView == null) {
                        DDMapInit.this.mapView = new MapView(context);
                        DDMapInit.this.mapView.init(mapVendor);
                        DDMapInit.this.mapView.onCreate(null);
                    }

                }
            });
        }

    }

    public MapView getMapView(Context context, MapOption mapOption) {
        // The cached view is given out only while it has no parent, and the field is cleared so no
        // two callers get it; it was built without any mapOption.
        if (this.mapView != null && this.mapView.getParent() == null) {
            MapView mapView = this.mapView;
            this.mapView = null;
            return mapView;
        } else {
            MapView mapView;
            if (mapOption != null) {
                mapView = new MapView(context, mapOption);
            } else {
                mapView = new MapView(context);
            }

            mapView.init(util.getMapVendor(context));
            mapView.onCreate(null);
            return mapView;
        }
    }
}
