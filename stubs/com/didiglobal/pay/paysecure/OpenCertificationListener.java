// Stand-in for the payment-password SDK's hook that opens identity certification when the SDK
// asks for it (vendor SDK, not served); the host program provides it as a service.
package com.didiglobal.pay.paysecure;

import android.content.Context;

public interface OpenCertificationListener {
    void openCertification(Context context, String scene);
}
