/*
 * Thin wrappers over android.util.Log that tag each message with ThreeDS.
 */
package global.didi.pay.threeds.utils;

import android.util.Log;

public class ThreeDSLog {
    private static final String TAG = "ThreeDS";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
