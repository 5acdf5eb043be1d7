// Stand-in for the sign-in SDK's named telemetry events.
package com.didi.unifylogin.utils;

public final class OmegaUtils {

    private OmegaUtils() {
    }

    /** The result of changing the number by ID: 0 success, 1 refused. */
    public static void ibt_gd_brchangephone_verify_status_popup_sw(int status) {
        new LoginOmegaUtil("ibt_gd_brchangephone_verify_status_popup_sw").add("status", status).send();
    }
}
