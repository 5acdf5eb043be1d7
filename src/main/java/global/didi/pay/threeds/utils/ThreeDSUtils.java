package global.didi.pay.threeds.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class ThreeDSUtils {
    /** A remote-config toggle of the 3DS methods. */
    public static boolean getStatus(String toggle, boolean defaultAllow) {
        return Apollo.getToggle(toggle, defaultAllow).allow();
    }
}
