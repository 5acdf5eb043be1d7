/*
 * Holds a traffic-line animation duration and a listener whose start and end hooks default to
 * no-ops.
 */
package com.didi.map.sdk.nav.traffic.model;

public class TrafficLineAnimatorOptions {

    public long duration;
    public TrafficLineAnimatorListener animatorListener;

    public abstract static class TrafficLineAnimatorListener {
        public void onStart() {
        }
        public void onEnd() {
        }
    }
}
