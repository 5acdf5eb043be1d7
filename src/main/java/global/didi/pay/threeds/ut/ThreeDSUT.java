/*
 * Sends the loading start and end events through OmegaSDKAdapter. The end event carries the
 * caller's measured elapsed time under the attribute duration.
 */
package global.didi.pay.threeds.ut;

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

/** Telemetry of the 3DS methods. */
public class ThreeDSUT {
    public static void trackLoadingStart() {
        OmegaSDKAdapter.trackEvent("fin_3ds_loading_sw");
    }

    public static void trackLoadingEnd(long duration) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("duration", duration);
        OmegaSDKAdapter.trackEvent("fin_3ds_loading_end", attrs);
    }
}
