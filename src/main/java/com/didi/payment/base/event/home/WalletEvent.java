package com.didi.payment.base.event.home;

/**
 * A wallet screen that reloads when the wallet posts an event (a payment, a new key, ...).
 */
public interface WalletEvent {
    void onWalletEvent(String key);
}
