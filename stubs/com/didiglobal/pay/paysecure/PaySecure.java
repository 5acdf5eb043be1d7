// Stand-in for the payment-password SDK (vendor SDK, not served; it needs its own server and
// secure keyboard): setting a password is not available here, so every request fails with
// status "-1" and says why. Its risk verification (verifyRCV) runs the app's own RCV flow
// (com.didiglobal.pay.rcv) on the page on top.
package com.didiglobal.pay.paysecure;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.app.ActivityLifecycleManager;
import com.didiglobal.pay.rcv.net.response.RCVAtoDomainResponse;
import com.didiglobal.pay.rcv.util.RCVAtoUtil;
import com.didiglobal.pay.rcv.util.RCVEventResult;
import com.didiglobal.pay.rcv.util.RCVEventSequence;

import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

public final class PaySecure {

    public static final String UNAVAILABLE = "payment password service unavailable";
    public static final PaySecure INSTANCE = new PaySecure();

    private PaySecureConfig config;

    /** The host's certification opener of the verification running now. */
    public static OpenCertificationListener openCertificationListener;

    private PaySecure() {
    }

    /**
     * Runs the risk check's verifications in order on the page on top, each in its own session;
     * the listener gets the token of the last one passed, the failure (a limit reached comes with
     * its title and no code) or the cancel.
     */
    public static void verifyRCV(RCVAtoDomainResponse.RCVVerify verify, Map<String, ?> params,
                                 final RCVResultListener listener, OpenCertificationListener certification) {
        openCertificationListener = certification;
        Activity top = ActivityLifecycleManager.getInstance().getCurrentActivity();
        if (!(top instanceof FragmentActivity)) {
            listener.onFailure(-1, "no page to verify on");
            return;
        }
        RCVEventSequence sequence = new RCVEventSequence(result -> {
            if (result instanceof RCVEventResult.SUCCESS) {
                listener.onSuccess(((RCVEventResult.SUCCESS) result).getToken());
            } else if (result instanceof RCVEventResult.FAILURE) {
                listener.onFailure(((RCVEventResult.FAILURE) result).getCode(), ((RCVEventResult.FAILURE) result).getDesc());
            } else if (result instanceof RCVEventResult.LIMIT) {
                RCVEventResult.LIMIT limit = (RCVEventResult.LIMIT) result;
                listener.onFailure(null, limit.getErrorInfo() == null ? null : limit.getErrorInfo().getTitle());
            } else if (result instanceof RCVEventResult.CANCEL) {
                listener.onCancel();
            }
            return Unit.INSTANCE;
        });
        new RCVAtoUtil((FragmentActivity) top, sequence).addVerificationEvent(verify, UUID.randomUUID().toString());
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
