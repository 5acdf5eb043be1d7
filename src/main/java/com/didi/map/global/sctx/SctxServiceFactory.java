/*
 * Picks which passenger SctxService implementation to build for a trip, based on the
 * refresh-traffic switch read through ApolloUtils.
 */
package com.didi.map.global.sctx;

import com.didi.map.global.sctx.model.SctxTripParam;
import com.didi.map.google.util.DLog;
import com.didi.map.utils.ApolloUtils;

public class SctxServiceFactory {
    private static final String TAG = "SctxServiceFactory";

    /**
     * The switch is checked on every call.
     */
    public SctxService getSctxService(SctxTripParam param) {
        if (ApolloUtils.enableRefreshTraffic()) {
            DLog.d(TAG, "refresh traffic");
            return new PassengerSctxServiceTwo(param);
        } else {
            DLog.d(TAG, "don't refresh traffic");
            return new PassengerSctxServiceImp(param);
        }
    }
}
