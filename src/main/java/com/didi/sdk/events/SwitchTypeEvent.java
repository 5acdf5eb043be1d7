package com.didi.sdk.events;

import android.os.Bundle;

/** Asks the home host to switch to a business and open its link. */
public class SwitchTypeEvent {
    public final String type;
    public String scheme;
    public Bundle extraBundle;

    public SwitchTypeEvent(String type) {
        this.type = type;
    }
}
