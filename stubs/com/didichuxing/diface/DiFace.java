// Stand-in for the face-verification SDK (vendor SDK, not served; it needs a camera and its own
// liveness server): no face can be captured here, so a session's recognition ends as a user's
// cancel does (code 102), on the main thread, unless a run has set what the next capture reports
// (setCaptureResult, as a camera feed would); a call without a session fails (code 101).
package com.didichuxing.diface;

import android.os.Handler;
import android.os.Looper;

public final class DiFace {

    public static final int CODE_NO_SESSION = 101;
    public static final int CODE_CANCELED = 102;

    private static Integer nextCapture;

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
        final int code = param == null || param.sessionId == null || param.sessionId.isEmpty()
                ? CODE_NO_SESSION : nextCapture != null ? nextCapture : CODE_CANCELED;
        nextCapture = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new DiFaceResult(code));
            }
        });
    }
}
