/*
 * Every setter here only records its value: plain settings go to a map that getSetting reads, and
 * callbacks go to fields that nothing in this class reads except the async-init one. Global values
 * are kept but never added to tracked events, and trackEvent passes its arguments unchanged to the
 * adapter.
 */
package com.didichuxing.omega.sdk.init;

import com.didichuxing.omega.sdk.common.OmegaCallback;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Omega telemetry SDK's entry and settings: events go to {@link OmegaSDKAdapter},
 * which keeps them; the global values that every event carries are kept here, and so is what the
 * app sets (upload host, device and app data, the user-data callbacks).
 */
public final class OmegaSDK {
    private static final Map<String, Object> GLOBAL_KV = new HashMap<>();
    private static OmegaCallback.AsyncInit asyncInit;
    private static final Map<String, Object> SETTINGS = new HashMap<>();
    private static OmegaConfig.IGetUid getUid;
    private static OmegaConfig.IGetDailingCountryCode getDailingCountryCode;
    private static OmegaConfig.IGetPhone getPhone;
    private static OmegaConfig.IGetCityId getCityId;
    private static OmegaConfig.ILocale locale;
    private static OmegaCallback.PrintLogListener printLogListener;

    private OmegaSDK() {
    }

    private static synchronized void set(String key, Object value) {
        SETTINGS.put(key, value);
    }

    /** A setting as the app last set it ("uploadHost", "https", "channel", "appVersion", ...). */
    public static synchronized Object getSetting(String key) {
        return SETTINGS.get(key);
    }

    public static void setUploadHost(String host) {
        set("uploadHost", host);
    }

    public static void switchUseHttps(boolean use) {
        set("https", use);
    }

    public static void setLocationBackgroundEnable(boolean enable) {
        set("locationBackground", enable);
    }

    public static void setChannel(String channel) {
        set("channel", channel);
    }

    public static void setDidiSuuid(String suuid) {
        set("suuid", suuid);
    }

    public static void setDidiDeviceId(String deviceId) {
        set("deviceId", deviceId);
    }

    public static void setAppVersion(String version) {
        set("appVersion", version);
    }

    public static void setGetuiCid(String cid) {
        set("getuiCid", cid);
    }

    public static void setGetUid(OmegaConfig.IGetUid callback) {
        getUid = callback;
    }

    public static void setGetDailingCountryCode(OmegaConfig.IGetDailingCountryCode callback) {
        getDailingCountryCode = callback;
    }

    public static void setGetPhone(OmegaConfig.IGetPhone callback) {
        getPhone = callback;
    }

    public static void setGetCityId(OmegaConfig.IGetCityId callback) {
        getCityId = callback;
    }

    public static void setCustomLocale(OmegaConfig.ILocale callback) {
        locale = callback;
    }

    public static void setPrintLogListener(OmegaCallback.PrintLogListener listener) {
        printLogListener = listener;
    }

    public static void setAsyncInit(OmegaCallback.AsyncInit init) {
        asyncInit = init;
    }

    /** Runs the app's init callback; Omega.init calls it. */
    public static void runAsyncInit() {
        if (asyncInit != null) {
            asyncInit.init();
        }
    }

    public static synchronized void putGlobalKV(String key, Object value) {
        GLOBAL_KV.put(key, value);
    }

    public static synchronized Object getGlobalKV(String key) {
        return GLOBAL_KV.get(key);
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        OmegaSDKAdapter.trackEvent(eventId, attrs);
    }
}
