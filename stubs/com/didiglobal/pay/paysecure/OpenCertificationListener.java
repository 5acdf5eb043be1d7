// Stand-in for the payment-password SDK's hook that opens identity certification (full KYC or
// face recognition) when the SDK asks for it (vendor SDK, not served); the host program provides
// it as a service.
package com.didiglobal.pay.paysecure;

import android.app.Activity;

public interface OpenCertificationListener {
    /** Opens the certification of the type (a risk-check verification type) with its JSON params. */
    void openCert(Activity activity, String type, String params, int requestCode, String scene,
                  CertificationResultListener listener);
}
