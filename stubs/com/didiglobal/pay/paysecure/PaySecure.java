// Stand-in for the payment-password SDK (vendor SDK, not served; it needs its own server and
// secure keyboard): setting a password is not available here, so every request fails with
// status "-1" and says why.
package com.didiglobal.pay.paysecure;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class PaySecure {

    public static final String UNAVAILABLE = "payment password service unavailable";
    public static final PaySecure INSTANCE = new PaySecure();

    private PaySecureConfig config;

    private PaySecure() {
    }

    /** Keeps the host's settings for the SDK's requests. */
    public void init(Context context, PaySecureConfig config) {
        this.config = config;
    }

    public PaySecureConfig getConfig() {
        return config;
    }

    public static void createPayPassword(String scene, Map<String, String> params,
                                         OpenCertificationListener certification,
                                         final SetPwdResultListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure("-1", UNAVAILABLE);
            }
        });
    }
}
