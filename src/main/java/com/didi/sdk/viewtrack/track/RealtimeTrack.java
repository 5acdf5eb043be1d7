/*
 * Requests configured callback URLs as GET calls, each with a phone_time timestamp and an optional
 * adid. Failures are reported to Omega with the type code and the url. A single static
 * RealtimeTrackRequest is created lazily from the first Context that is passed in. That one
 * request object is then reused for every later call.
 */
package com.didi.sdk.viewtrack.track;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.viewtrack.model.BizParams;
import com.didi.sdk.viewtrack.utils.TrackLogger;
import com.didi.sdk.viewtrack.utils.TrackOmega;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealtimeTrack {
    /**
     * Type codes are only echoed as realtime_track_type in failure reports; they do not change the
     * request.
     */
    public final static int REAL_TRACK_SW = 1;
    public final static int REAL_TRACK_CK = 2;
    public final static int REAL_TRACK_CL = 3;
    /**
     * Built with the first non-null Context passed in and reused afterwards, so contexts from
     * later calls are not used.
     */
    private static RealtimeTrackRequest request;

    public static void track(Context c,
                             int  type,
                             List<BizParams.RealtimeTrack> callback) {
        track(c, type, callback, null);
    }

    public static void track(Context c, int  type, List<BizParams.RealtimeTrack> callback, String adid) {
        // A null context or an empty list sends nothing.
        if (c == null || callback == null || callback.size() == 0) {
            return;
        }
        if (request == null) {
            request = new RealtimeTrackRequest(c);
        }
        Map<String, Object> params;
        // Each entry gets its own params map and timestamp; null entries and entries with an empty
        // url are skipped.
        for (BizParams.RealtimeTrack track : callback) {
            if (track == null) {
                continue;
            }
            final String url = track.url;
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            params = new HashMap<>();
            if (!TextUtils.isEmpty(adid)) {
                params.put("adid", adid);
            }
            long time = System.currentTimeMillis();
            params.put("phone_time", time);
            TrackLogger.d("Realtime 时间戳 = " + time);
            // Only the exact string "GET" is sent; "get", "POST" or a null method is skipped
            // without any report.
            if ("GET".equals(track.method)) {
                request.track(url, params, new RpcService.Callback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        TrackLogger.d("Realtime onSuccess value = " + value);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // A new map, separate from the request params, holding the type, the url
                        // and the exception message when present.
                        Map<String, Object> params = new HashMap<>();
                        params.put("realtime_track_type", type);
                        params.put("url", url);
                        if (e != null) {
                            params.put("errmsg", e.getMessage());
                            TrackLogger.d("Realtime onFailure message = " + e.getMessage());
                        }
                        TrackOmega.trackAdCallback(1, params);
                    }
                });
            }
        }
    }
}
