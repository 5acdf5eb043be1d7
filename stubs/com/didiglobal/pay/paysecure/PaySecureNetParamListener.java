// Stand-in for the payment-password SDK's (vendor SDK, not served) source of the request
// parameters that the host program hands it; read on each request.
package com.didiglobal.pay.paysecure;

import android.content.Context;

import java.util.Map;

public interface PaySecureNetParamListener {
    String getToken();

    String getLanguage();

    double getLat();

    double getLng();

    String getLocale();

    String getCityId();

    String getCountry();

    int getUtcOffset(Context context);

    Map<String, Object> getExtraInfo();

    Map<String, Object> getOmegaParams();
}
