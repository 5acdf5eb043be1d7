package com.didi.payment.base.service.kyc;

import android.os.Bundle;

/**
 * Told the outcome of the KYC flow when its screen closes.
 */
public interface KycSignListener {
    void finish(Bundle result);
}
