/*
 * Linearly interpolates between two LatLng values for animations, returning a new LatLng for each
 * frame.
 */
package com.didi.map.sdk.nav.evaluator;

import android.animation.TypeEvaluator;

import com.didi.common.map.model.LatLng;

public class LatLngTypeEvaluator implements TypeEvaluator<LatLng> {

    public static final LatLngTypeEvaluator INSTANCE = new LatLngTypeEvaluator();

    /**
     * Copies of the last start and end coordinates, shared by all users of the single instance.
     */
    private double startLatitude, endLatitude, startLongitude, endLongitude;

    private LatLngTypeEvaluator() {
    }

    @Override
    public LatLng evaluate(float fraction, LatLng startValue,
            LatLng endValue) {
        // The fields are refreshed whenever any coordinate differs from the arguments, so the
        // result is plain interpolation of the arguments. For example, start (0,0) and end (2,4)
        // at fraction 0.5 give (1,2).
        if(startValue.latitude!=startLatitude||endValue.latitude!=endLatitude||startValue.longitude!=startLongitude||endValue.longitude!=endLongitude){
            startLatitude = startValue.latitude;
            endLatitude = endValue.latitude;
            startLongitude = startValue.longitude;
            endLongitude = endValue.longitude;
        }
       
        double lat = (endLatitude - startLatitude) * fraction + startLatitude;
        double lng = (endLongitude - startLongitude) * fraction + startLongitude;
        return new LatLng(lat, lng);
    }
}
