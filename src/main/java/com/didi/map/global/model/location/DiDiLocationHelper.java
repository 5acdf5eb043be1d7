/*
 * Routes location-listener registration to one of two shared wrapper objects, NLPLocationListener
 * or FLPLocationListener, picked by the location type in a LocationRegisterParam. It also converts
 * SDK location objects into map GpsLocation objects. Both wrappers live in static fields: each is
 * created on its first registration and then reused by every later call. Unregistering and
 * last-known lookups read the same fields, so they only reach wrappers that some earlier
 * registration created.
 */
package com.didi.map.global.model.location;

import android.content.Context;

import com.didi.common.map.model.GpsLocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

import java.util.ArrayList;
import java.util.List;

public class DiDiLocationHelper {

    /**
     * Created on the first NLP registration and reused afterwards; null until then.
     */
    private static NLPLocationListener nlpListener;
    private static FLPLocationListener flpListener;

    /**
     * A null param registers as FLP with HIGH_FREQUENCY, and a param with a null type registers as
     * NLP. Any type other than NLP or FLP reaches the default branch and registers nothing.
     */
    public static void registerListener(Context context,
                                        DIDILocationListener listener, LocationRegisterParam registerParam) {
        if (registerParam != null) {
            LocationRegisterParam.LocType locType = registerParam.getLocType();
            if (locType != null) {
                switch (locType) {
                    case NLP:
                        registerNlp(context, listener, registerParam);
                        break;

                    case FLP:
                        registerFlp(context, listener, registerParam);
                        break;

                    default:
                        break;
                }
            } else {
                registerNlp(context, listener, registerParam);
            }
        } else {
            registerFlp(context, listener, new LocationRegisterParam(getIntervalMode(null), LocationRegisterParam.LocType.FLP));
        }
    }

    private static void registerNlp(Context context,
                                    DIDILocationListener listener, LocationRegisterParam registerParam) {
        if (nlpListener == null) {
            nlpListener = new NLPLocationListener(registerParam, context);
        }
        // The shared instance may have been built from an earlier call's param, so this call's
        // param is handed over every time.
        nlpListener.updateNlpParam(registerParam);
        nlpListener.registerLocationListener(listener, getIntervalMode(registerParam));
    }

    private static void registerFlp(Context context,
                                    DIDILocationListener listener, LocationRegisterParam registerParam) {
        if (flpListener == null) {
            // Unlike the NLP path, an existing instance gets no new param here; only this call's
            // interval mode reaches it.
            flpListener = new FLPLocationListener(registerParam, context);
        }
        flpListener.registerLocationListener(listener, getIntervalMode(registerParam));
    }

    private static DIDILocationUpdateOption.IntervalMode getIntervalMode(LocationRegisterParam registerParam) {
        if (registerParam == null) {
            return DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY;
        }

        return registerParam.getMode();
    }

    /**
     * The caller does not say which type the listener used, so it is removed from whichever
     * wrappers exist.
     */
    public static void unRegisterListener(DIDILocationListener listener) {
        if (nlpListener != null) {
            nlpListener.unRegisterLocationListener(listener);
        }
        if (flpListener != null) {
            flpListener.unRegisterLocationListener(listener);
        }
    }

    /**
     * Any type other than NLP, including null, reads the FLP wrapper.
     */
    public static DIDILocation getLastKnownLocation(Context context, LocationRegisterParam.LocType locType) {
        DIDILocation loc = null;
        if (LocationRegisterParam.LocType.NLP == locType) {
            if (nlpListener != null) {
                loc = nlpListener.getLastKnownLocation(context);
            }
        } else {
            if (flpListener != null) {
                loc = flpListener.getLastKnownLocation(context);
            }
        }
        // The location manager is asked when the matching wrapper has not been created yet or has
        // no location.
        if (loc == null) {
            DIDILocationManager manager = DIDILocationManager.getInstance(context);
            if (manager != null) {
                loc = manager.getLastKnownLocation();
            }
        }
        return loc;
    }

    public static GpsLocation DIDILocation2GpsLocation(DIDILocation location) {
        if (location == null) {
            return null;
        }
        GpsLocation gpsLocation = new GpsLocation();
        gpsLocation.provider = location.getProvider();
        gpsLocation.time = location.getTime();
        // The cast truncates toward zero, so an accuracy of 12.9 becomes 12.
        gpsLocation.accuracy = (int) location.getAccuracy();
        gpsLocation.direction = location.getBearing();
        gpsLocation.altitude = location.getAltitude();
        gpsLocation.latitude = location.getLatitude();
        gpsLocation.longitude = location.getLongitude();
        gpsLocation.velocity = location.getSpeed();
        return gpsLocation;
    }

    /**
     * Returns null rather than an empty list for null or empty input. A null element becomes a
     * null entry, because the single-item converter returns null.
     */
    public static List<GpsLocation> DIDILocations2GpsLocations(List<DIDILocation> list) {
        if (list != null && !list.isEmpty()) {
            List<GpsLocation> gpsLocations = new ArrayList<>();
            for (DIDILocation item : list) {
                gpsLocations.add(DIDILocation2GpsLocation(item));
            }
            return gpsLocations;
        }
        return null;
    }

}
