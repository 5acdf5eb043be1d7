/*
 * Receives the result of one network location request, either a location or a bare failure signal.
 */
package com.didi.global.didilocation;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public interface DidiLocationRequestCallback {

    void onRequestSuccess(DIDILocation location);

    void onRequestFails();
}
