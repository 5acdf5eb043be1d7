/*
 * Base callback for line drawing; start and end hooks do nothing.
 */
package com.didi.map.sdk.nav.traffic.model;

public abstract class DrawLineListener {
    public void onStart() {
    }

    public void onEnd() {
    }

}
