// Stand-in for the payment-password SDK's risk-verification result listener (vendor SDK, not
// served).
package com.didiglobal.pay.paysecure;

public interface RCVResultListener {
    void onCancel();

    void onFailure(Integer code, String desc);

    void onSuccess(String token);
}
