package com.didichuxing.bigdata.dp.locsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the location SDK's manager (device location hardware): it hands on the fixes of
 * Android's location service, from the GPS and network providers, at each listener's interval.
 */
public class DIDILocationManager {
    public static final int ERR_NO_PERMISSION = 101;

    @SuppressLint("StaticFieldLeak")
    private static DIDILocationManager instance;

    private final Context context;
    private final LocationManager system;
    private final Map<DIDILocationListener, LocationListener> listeners = new HashMap<>();
    private DIDILocation last;

    private DIDILocationManager(Context context) {
        this.context = context.getApplicationContext();
        this.system = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized DIDILocationManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new DIDILocationManager(context);
        }
        return instance;
    }

    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        if (listener == null || listeners.containsKey(listener)) {
            return 0;
        }
        LocationListener forward = location -> {
            last = new DIDILocation(location);
            listener.onLocationChanged(last);
        };
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (system.getAllProviders().contains(provider)) {
                    system.requestLocationUpdates(provider, option.getInterval().getValue(), 0f, forward, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            listener.onLocationError(ERR_NO_PERMISSION, new ErrInfo(ERR_NO_PERMISSION, "no location permission"));
            return ERR_NO_PERMISSION;
        }
        listeners.put(listener, forward);
        return 0;
    }

    public void removeLocationUpdates(DIDILocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            system.removeUpdates(forward);
        }
    }

    /** The newest fix that was handed on, else Android's last known one. */
    @SuppressLint("MissingPermission")
    public DIDILocation getLastKnownLocation() {
        if (last != null) {
            return last;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location l = system.getLastKnownLocation(provider);
                if (l != null) {
                    return new DIDILocation(l);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
        return null;
    }
}
