// Stand-in for the face-verification SDK (vendor SDK, not served; it needs a camera and its own
// liveness server): a session's recognition opens the capture screen (DiFaceActivity) on the
// page on top, and its outcome comes on the main thread: a capture takes the placeholder selfie
// that ships with the stand-in (diface/face.png), which the liveness side keeps for the session
// (selfie(), where a server's check reads it), and is recognised (code 100) when it reads as an
// image; Cancel (or back) ends as a user's cancel does (code 102). A run may set what the next
// capture reports instead (setCaptureResult, as a camera feed would); a call without a session
// fails (code 101).
package com.didichuxing.diface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.app.ActivityLifecycleManager;

import java.util.HashMap;
import java.util.Map;

public final class DiFace {

    public static final int CODE_OK = 100;
    public static final int CODE_NO_SESSION = 101;
    public static final int CODE_CANCELED = 102;

    private static Integer nextCapture;
    private static IDiFaceCallback pending;
    private static final Map<String, Bitmap> SELFIES = new HashMap<>();

    private DiFace() {
    }

    /** What the next capture reports (the vendor's code), in place of the missing camera. */
    public static void setCaptureResult(int code) {
        nextCapture = code;
    }

    /** The recognition's outcome. */
    public static final class DiFaceResult {
        public final int code;

        public DiFaceResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public interface IDiFaceCallback {
        void onResult(DiFaceResult result);
    }

    public static void startFaceRecognition(DiFaceParam param, final IDiFaceCallback callback) {
        Activity top = ActivityLifecycleManager.getInstance().getCurrentActivity();
        if (param != null && param.sessionId != null && !param.sessionId.isEmpty() && nextCapture == null
                && top != null) {
            pending = callback;
            top.startActivity(new Intent(top, DiFaceActivity.class).putExtra("session_id", param.sessionId));
            return;
        }
        final int code = param == null || param.sessionId == null || param.sessionId.isEmpty()
                ? CODE_NO_SESSION : nextCapture != null ? nextCapture : CODE_CANCELED;
        nextCapture = null;
        answer(callback, code);
    }

    /** The selfie captured in a session, or null. */
    public static synchronized Bitmap selfie(String sessionId) {
        return SELFIES.get(sessionId);
    }

    /** A capture in a session: recognised when the selfie reads as an image. */
    static synchronized int captured(String sessionId, Bitmap selfie) {
        if (selfie == null || selfie.getWidth() <= 0) {
            return CODE_CANCELED;
        }
        SELFIES.put(sessionId, selfie);
        return CODE_OK;
    }

    /** The capture screen's outcome, to the recognition that opened it. */
    static void finish(int code) {
        IDiFaceCallback callback = pending;
        pending = null;
        if (callback != null) {
            answer(callback, code);
        }
    }

    private static void answer(final IDiFaceCallback callback, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new DiFaceResult(code));
            }
        });
    }
}
