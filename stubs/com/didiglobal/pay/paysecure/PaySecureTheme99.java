// Stand-in for the payment-password SDK's (vendor SDK, not served) theme of the 99 app.
package com.didiglobal.pay.paysecure;

public final class PaySecureTheme99 {
    public static final PaySecureTheme99 INSTANCE = new PaySecureTheme99();

    private PaySecureTheme99() {
    }
}
