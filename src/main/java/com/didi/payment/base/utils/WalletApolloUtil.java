/*
 * Reads whether a remote-config toggle is on, by its key, through Apollo's getToggle and allow.
 */
package com.didi.payment.base.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * The wallet's remote-config toggles.
 */
public final class WalletApolloUtil {

    private WalletApolloUtil() {
    }

    public static boolean getStatus(String key) {
        return Apollo.getToggle(key).allow();
    }
}
