package com.didi.sdk.spi;

import android.content.Context;

/**
 * What the app tells the SDKs about itself: its name, its business group and the current city.
 */
public interface IAppBizInfo {
    String getAppName(Context context);

    String getBizGroupType(Context context);

    String getCityId(Context context);
}
