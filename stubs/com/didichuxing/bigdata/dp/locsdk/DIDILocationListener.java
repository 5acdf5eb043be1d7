package com.didichuxing.bigdata.dp.locsdk;

/** Stand-in for the location SDK's listener. */
public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);

    void onLocationError(int code, ErrInfo errInfo);

    void onStatusUpdate(String name, int status, String desc);
}
