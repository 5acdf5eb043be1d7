// Stand-in for the payment-password SDK's certification result listener (vendor SDK, not served).
package com.didiglobal.pay.paysecure;

public interface CertificationResultListener {
    void onSuccess(String userVerificationParams);

    void onFailure(String status, String desc);

    void retry();
}
