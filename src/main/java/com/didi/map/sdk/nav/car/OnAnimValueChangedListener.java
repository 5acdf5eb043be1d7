package com.didi.map.sdk.nav.car;

/** Told of the car-head-up animation's values: screen distance moved, zoom status, target event. */
public interface OnAnimValueChangedListener {
    void onTransValueChanged(float screenDistance);

    /** 1: at the closest zoom and flat; 0: otherwise. */
    void onTransAnimStatusChanged(int status);

    void onTargetEventChanged();
}
