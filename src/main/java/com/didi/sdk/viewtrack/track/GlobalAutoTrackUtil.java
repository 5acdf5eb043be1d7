/*
 * Turns an Extension into tracking calls. track registers view show tracking through
 * GlobalAutoTrack, using log_data as parameters when no explicit map is given. When the show
 * callback fires, track requests the effective-show URLs with the adid through RealtimeTrack.
 * trackClick and trackClose act immediately: they request the click or close URLs and send the
 * matching Omega event through TrackOmega. Each step is skipped when its part of bizParams is
 * absent.
 */
package com.didi.sdk.viewtrack.track;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.viewtrack.model.Extension;
import com.didi.sdk.viewtrack.utils.GsonUtils;
import com.didi.sdk.viewtrack.utils.TrackLogger;
import com.didi.sdk.viewtrack.utils.TrackOmega;
import com.didichuxing.omega.tracker.AutoTracker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class GlobalAutoTrackUtil {

    /**
     * No explicit params and no adid, so parameters come from log_data and the show requests carry
     * no adid.
     */
    public static void track(Context context, View view, Extension extension) {
        track(context, view, extension, null, null);
    }

    /**
     * Realtime URLs go first, then the ck_omega event with log_data; a null context skips only the
     * realtime step because RealtimeTrack returns early on it.
     */
    public static void trackClick(Context context, Extension extension) {
        if (extension == null) {
            return;
        }
        // 实时跟踪 - 按钮点击
        if (extension.bizParams != null) {
            if (extension.bizParams.syncCallback != null) {
                if (extension.bizParams.syncCallback.ckCallback != null
                        && extension.bizParams.syncCallback.ckCallback.size() > 0) {
                    RealtimeTrack.track(context,
                            RealtimeTrack.REAL_TRACK_CK,
                            extension.bizParams.syncCallback.ckCallback);
                }
            }
        }
        // omega ck
        if (extension.bizParams != null) {
            if (extension.bizParams.omegaAction != null) {
                if (extension.bizParams.omegaAction.ckOmega != null) {
                    TrackOmega.omegaTrack(extension.log_data,
                            extension.bizParams.omegaAction.ckOmega);
                }
            }
        }
    }

    /**
     * The Omega close event gets the extension's own log_data.
     */
    public static void trackClose(Context context,
                                  Extension extension) {
        trackClose(context, extension, null);
    }

    /**
     * logData, when non-null, replaces extension.log_data only for the Omega close event; the
     * close URLs are requested the same way either way.
     */
    public static void trackClose(Context context,
                                  Extension extension,
                                  JsonObject logData) {
        if (extension == null) {
            return;
        }
        if (logData == null) {
            logData = extension.log_data;
        }
        // 实时跟踪 - 按钮关闭
        if (extension.bizParams != null) {
            if (extension.bizParams.syncCallback != null) {
                if (extension.bizParams.syncCallback.clCallback != null
                        && extension.bizParams.syncCallback.clCallback.size() > 0) {
                    RealtimeTrack.track(context,
                            RealtimeTrack.REAL_TRACK_CL,
                            extension.bizParams.syncCallback.clCallback);
                }
            }
        }
        // omega cl
        if (extension.bizParams != null) {
            if (extension.bizParams.omegaAction != null) {
                if (extension.bizParams.omegaAction.clOmega != null) {
                    TrackOmega.omegaTrack(logData,
                            extension.bizParams.omegaAction.clOmega);
                }
            }
        }
    }

    /**
     * 有效展现、有效展现曝光
     *
     * @param view       要下发的位置 并非具体展现的位置
     * @param params     如果是使用通知的 数据 后台会放到log_data中 log_data需要转换成Map否则可以传null
     */
    public static void track(final Context context,
                             final View view,
                             final Extension mExtension,
                             final Map<String, Object> params,
                             final String adid) {
        // A null extension registers nothing with AutoTracker.
        if (mExtension == null) {
            return;
        }
        // eid comes only from effective_sw_omega; sw_omega supplies just its eventAction.
        String eid = null;
        int swAction = 0;
        int effectiveSwAction = 0;
        if (mExtension.bizParams != null) {
            // 有效展现、有效展现曝光
            if (mExtension.bizParams.omegaAction != null) {
                if (mExtension.bizParams.omegaAction.effectiveSwOmega != null) {
                    eid = mExtension.bizParams.omegaAction.effectiveSwOmega.eventId;
                    effectiveSwAction = mExtension.bizParams.omegaAction.effectiveSwOmega.eventAction;
                }
            }
            // 有效展现
            if (mExtension.bizParams.omegaAction != null) {
                if (mExtension.bizParams.omegaAction.swOmega != null) {
                    swAction = mExtension.bizParams.omegaAction.swOmega.eventAction;
                }
            }
        }

        // Non-empty caller params win; otherwise log_data is parsed into a HashMap, and a parse
        // error leaves params2 null while tracking still goes ahead without parameters.
        Map<String, Object> params2 = null;
        if (params != null && params.size() != 0) {
            params2 = params;
        } else if (mExtension.log_data != null) {
            try {
                params2 = GsonUtils
                        .singleGson()
                        .fromJson(mExtension.log_data,
                                new TypeToken<HashMap<String, Object>>() {}.getType());
            } catch (JsonParseException ex) {
                ex.printStackTrace();
            }
        }
        // All three are required: sw_omega action 5 with no effective_sw_omega leaves eid null, so
        // nothing is registered and the parsed params are dropped.
        if (TextUtils.isEmpty(eid)
                || swAction == 0
                || effectiveSwAction == 0) {
            return;
        }
        // This callback reaches only the first registration in GlobalAutoTrack, the one tagged
        // with swAction.
        GlobalAutoTrack.track(view,
                eid,
                params2,
                swAction,
                effectiveSwAction,
                new AutoTracker.IReportCallback() {
                    @Override
                    public boolean reportEvent() {
                        // mExtension is read when the report fires, not at registration, so later
                        // changes to its bizParams change which URLs are requested.
                        TrackLogger.d("有效展现回调");
                        // 报实时跟踪
                        if (mExtension.bizParams != null) {
                            if (mExtension.bizParams.syncCallback != null) {
                                if (mExtension.bizParams.syncCallback.effectiveSwCallback != null
                                        && mExtension.bizParams.syncCallback.effectiveSwCallback.size() > 0) {
                                    // Only these show requests carry adid; the click and close
                                    // requests made by this class pass none.
                                    RealtimeTrack.track(
                                            context,
                                            RealtimeTrack.REAL_TRACK_SW,
                                            mExtension.bizParams.syncCallback.effectiveSwCallback,
                                            adid);
                                }
                            }
                        }
                        return true;
                    }
                });
    }
}
