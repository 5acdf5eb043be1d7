// Stand-in for the track-upload SDK's (in-house library, not served) location listener.
package com.didi.trackupload.sdk.location;

import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;

public interface TrackLocationListener {
    void onLocationChanged(TrackLocationInfo info);

    void onLocationError(int code, String message);
}
