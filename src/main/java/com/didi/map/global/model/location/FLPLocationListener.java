/*
 * Shares one location-manager registration among many caller listeners by counting them in a list.
 * The first caller starts updates with the options from option(), and removing the last one stops
 * them. Each fix, error and status update is passed to a copy of the caller list, and the latest
 * fix is kept for getLastKnownLocation.
 */
package com.didi.map.global.model.location;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One registration with the location manager that many callers share: each fix and error goes to
 * every caller registered; the registration ends with the last caller.
 */
public class FLPLocationListener implements DIDILocationListener {
    protected final Context context;
    /**
     * Not read in this class; NLPLocationListener reads it when it builds options and can replace
     * it.
     */
    protected LocationRegisterParam param;
    private final List<DIDILocationListener> callers = new ArrayList<>();
    /**
     * Null until the first fix arrives, then replaced on each one.
     */
    private DIDILocation last;

    public FLPLocationListener(LocationRegisterParam param, Context context) {
        this.param = param;
        this.context = context;
    }

    /**
     * Hook that subclasses extend: it starts from the manager's default option and sets only the
     * interval.
     */
    protected DIDILocationUpdateOption option(DIDILocationManager manager, DIDILocationUpdateOption.IntervalMode mode) {
        DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
        option.setInterval(mode);
        return option;
    }

    public void registerLocationListener(DIDILocationListener listener, DIDILocationUpdateOption.IntervalMode mode) {
        // Null and already registered listeners are ignored, so each caller gets each fix once.
        if (listener == null || callers.contains(listener)) {
            return;
        }
        callers.add(listener);
        // Only the first caller's mode is used: if A registers with one mode and then B with
        // another, no new request is made and B gets A's interval.
        if (callers.size() == 1) {
            DIDILocationManager manager = DIDILocationManager.getInstance(context);
            manager.requestLocationUpdates(this, option(manager, mode));
        }
    }

    public void unRegisterLocationListener(DIDILocationListener listener) {
        // remove is false for a listener that was never added, so that call cannot end the
        // registration; it ends only when the list becomes empty.
        if (callers.remove(listener) && callers.isEmpty()) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(this);
        }
    }

    /**
     * The context argument is not used; the result is the last fix this listener received, or
     * null.
     */
    public DIDILocation getLastKnownLocation(Context context) {
        return last;
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        last = location;
        // The loop runs over a copy, so a caller that unregisters inside its callback does not
        // cause a ConcurrentModificationException.
        for (DIDILocationListener l : new ArrayList<>(callers)) {
            l.onLocationChanged(location);
        }
    }

    @Override
    public void onLocationError(int code, ErrInfo errInfo) {
        for (DIDILocationListener l : new ArrayList<>(callers)) {
            l.onLocationError(code, errInfo);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        for (DIDILocationListener l : new ArrayList<>(callers)) {
            l.onStatusUpdate(name, status, desc);
        }
    }
}
