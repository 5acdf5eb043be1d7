// Stand-in for the track-upload SDK's (in-house library, not served) location message.
package com.didi.trackupload.sdk.datachannel.protobuf;

public final class TrackLocationInfo {
    public final Double lat;
    public final Double lng;

    public TrackLocationInfo(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
