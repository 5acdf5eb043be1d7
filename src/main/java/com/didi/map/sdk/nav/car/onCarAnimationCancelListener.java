package com.didi.map.sdk.nav.car;

/** Told when the car's animation has been stopped. */
public interface onCarAnimationCancelListener {
    void onCancel();
}
