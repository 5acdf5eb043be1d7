package com.didi.sdk.app;

import android.content.Context;

import com.didi.sdk.nation.NationTypeUtil;
import com.didi.sdk.spi.IAppBizInfo;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * What the app tells the SDKs about itself: its label, the business shown on the home, and the
 * city of the nation data.
 */
@ServiceProvider(IAppBizInfo.class)
public class AppBizInfo implements IAppBizInfo {

    @Override
    public String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Override
    public String getBizGroupType(Context context) {
        String business = SuperAppBusinessManager.INSTANCE.getCurrentBusiness();
        return business == null ? "" : business;
    }

    @Override
    public String getCityId(Context context) {
        return NationTypeUtil.getNationComponentData().getCityId();
    }
}
