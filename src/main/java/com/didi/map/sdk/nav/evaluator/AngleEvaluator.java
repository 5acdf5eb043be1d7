/*
 * Interpolates an angle in degrees the shorter way round the circle, for use as a TypeEvaluator.
 */
package com.didi.map.sdk.nav.evaluator;

import android.animation.TypeEvaluator;

public class AngleEvaluator implements TypeEvaluator<Float> {

    public static final AngleEvaluator INSTANCE = new AngleEvaluator();

    private AngleEvaluator() {
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float diffAngle = endValue - startValue;
        // Example: 350 to 10 gives a difference of -340, turned into 20, so fraction 0.5 yields
        // 360 % 360 = 0. Java's % keeps the sign, so 10 to 350 at fraction 1 gives -10.
        if (diffAngle > 180) {
            diffAngle = diffAngle - 360;
        } else if (diffAngle < -180) {
            diffAngle = diffAngle + 360;
        }
        return (startValue + fraction * diffAngle) % 360;
    }

}
