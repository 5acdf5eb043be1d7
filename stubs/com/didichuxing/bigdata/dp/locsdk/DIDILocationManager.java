package com.didichuxing.bigdata.dp.locsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the location SDK's manager: the last fix is the device's last known GPS (else
 * network) location; each new fix read is kept in a short history. Listeners get the fixes of
 * Android's GPS and network providers at their interval.
 */
public final class DIDILocationManager {
    private static final int HISTORY = 20;
    private static DIDILocationManager instance;
    private Context context;
    private final List<DIDILocation> recent = new ArrayList<>();
    public static final int ERR_NO_PERMISSION = 101;
    private final Map<DIDILocationListener, LocationListener> listeners = new HashMap<>();

    private DIDILocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DIDILocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new DIDILocationManager(context);
        } else {
            // the process's application context (a test runs each case in a fresh application)
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public String getAppid() {
        return context.getPackageName();
    }

    public synchronized DIDILocation getLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location raw = null;
        try {
            raw = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (raw == null) {
                raw = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            DLog.d("no location permission");
        }
        if (raw == null) {
            return null;
        }
        DIDILocation location = DIDILocation.loadFromSystemLoc(raw);
        DIDILocation last = recent.isEmpty() ? null : recent.get(recent.size() - 1);
        if (last == null || last.getTime() != location.getTime()) {
            recent.add(location);
            if (recent.size() > HISTORY) {
                recent.remove(0);
            }
        }
        return location;
    }

    /** Up to count fixes, newest last. */
    public synchronized List<DIDILocation> getRecentLocation(int count) {
        getLastKnownLocation();
        int from = Math.max(0, recent.size() - count);
        return new ArrayList<>(recent.subList(from, recent.size()));
    }

    /** Fixes are always in WGS-84 (type 0): the device's own coordinates. */
    public void setCoordinateType(int type) {
    }

    /** The device's own provider is the only one here, abroad or not. */
    public void setOnlyOSLocationAbroad(boolean only) {
    }

    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    @SuppressLint("MissingPermission")
    public synchronized int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        if (listener == null || listeners.containsKey(listener)) {
            return 0;
        }
        LocationManager system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener forward = location -> listener.onLocationChanged(DIDILocation.loadFromSystemLoc(location));
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (system.getAllProviders().contains(provider)) {
                    system.requestLocationUpdates(provider, option.getInterval().getValue(), 0f, forward, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            ErrInfo err = new ErrInfo();
            err.setErrNo(ERR_NO_PERMISSION);
            err.setErrMessage("no location permission");
            listener.onLocationError(ERR_NO_PERMISSION, err);
            return ERR_NO_PERMISSION;
        }
        listeners.put(listener, forward);
        return 0;
    }

    public synchronized void removeLocationUpdates(DIDILocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forward);
        }
    }
}
