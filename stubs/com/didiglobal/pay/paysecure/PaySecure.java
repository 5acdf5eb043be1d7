// Stand-in for the payment-password SDK (vendor SDK, not served): setting a password opens a plain
// page (SetPasswordPage) on the page on top, and the payment-security server replacement keeps
// it. Its risk verification (verifyRCV) runs the app's own RCV flow (com.didiglobal.pay.rcv) on
// the page on top.
package com.didiglobal.pay.paysecure;

import android.app.Activity;
import android.content.Context;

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

    /**
     * Asks the user for a new six-digit password on the page on top; the listener gets the token
     * of the server that keeps it, or the failure (status "-1": no page, or the user left).
     */
    public static void createPayPassword(String scene, Map<String, String> params,
                                         OpenCertificationListener certification,
                                         final SetPwdResultListener listener) {
        if (listener == null) {
            return;
        }
        Activity top = ActivityLifecycleManager.getInstance().getCurrentActivity();
        if (top == null) {
            listener.onFailure("-1", "no page to set the password on");
            return;
        }
        new SetPasswordPage(top, scene, params, listener).show();
    }
}
