// Stand-in for the track-upload SDK's (in-house library, not served) location center: it hands
// on to the location SDK. A one-off request answers on the main thread with the first fix that
// the location SDK gives, or with its error.
package com.didi.trackupload.sdk.location;

import android.content.Context;

import com.didi.sdk.app.DIDIBaseApplication;
import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public final class LocationCenter {
    private static final LocationCenter INSTANCE = new LocationCenter();

    private LocationCenter() {
    }

    public static LocationCenter getIntance() {
        return INSTANCE;
    }

    public void requestLocationOnceAsync(final TrackLocationListener listener) {
        Context context = DIDIBaseApplication.getAppContext();
        final DIDILocationManager manager = DIDILocationManager.getInstance(context);
        manager.requestLocationUpdates(new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                manager.removeLocationUpdates(this);
                listener.onLocationChanged(new TrackLocationInfo(location.getLatitude(), location.getLongitude()));
            }

            @Override
            public void onLocationError(int code, ErrInfo errInfo) {
                manager.removeLocationUpdates(this);
                listener.onLocationError(code, errInfo.getErrMessage());
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        }, manager.getDefaultLocationUpdateOption());
    }
}
