/*
 * Produces in-between AnimationFrames for a frame animation. The position moves linearly from the
 * start target to the end target by fraction, and the other fields come from the end frame.
 */
package com.didi.map.sdk.nav.evaluator;

import android.animation.TypeEvaluator;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.nav.car.AnimationFrame;

public class AnimateFrameEvaluator implements TypeEvaluator<AnimationFrame> {

    public static final AnimateFrameEvaluator INSTANCE = new AnimateFrameEvaluator();

    private AnimateFrameEvaluator() {
    }

    @Override
    public AnimationFrame evaluate(float fraction, AnimationFrame startValue, AnimationFrame endValue) {
        LatLng start = startValue.getTargetPosition();
        LatLng end = endValue.getTargetPosition();
        // Example: latitude 10 to 14 at fraction 0.25 gives 11; longitude is interpolated the same
        // way.
        double latitude = start.latitude + (end.latitude - start.latitude) * fraction;
        double longitude = start.longitude + (end.longitude - start.longitude) * fraction;
        LatLng latLng = new LatLng(latitude, longitude);

        // Road index, offset, road status and final position all come from the end frame, so every
        // in-between frame already reports where the step will finish; the fraction is stored as
        // well.
        AnimationFrame frame = new AnimationFrame(latLng, endValue.getBindRoadIndex(), endValue.getOffset());
        frame.setFinalPosition(end);
        frame.setRoadStatus(endValue.getRoadStatus());
        frame.setFraction(fraction);
        return frame;
    }
}
