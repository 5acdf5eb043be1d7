// Stand-in for the payment-password SDK's result listener (vendor SDK, not served).
package com.didiglobal.pay.paysecure;

public interface SetPwdResultListener {
    void onSuccess(String token);

    void onFailure(String status, String desc);
}
