package com.didi.global.fintech.cashier.user.facade;

import java.util.Map;

/**
 * The host program's settings for the cashier: each value is read when the cashier needs it, so it
 * follows the user's sign-in, position and language.
 */
public abstract class CashierInitConfig extends CashierFacade.InitConfig {

    public abstract boolean isDebugMode();

    public abstract String getCountry();

    @Override
    public abstract String getUid();

    public abstract String getUUID();

    @Override
    public abstract String getToken();

    @Override
    public abstract String getTerminalID();

    public abstract String getSUUID();

    public abstract String getLocale();

    public abstract double getLng();

    public abstract double getLat();

    public abstract String getLanguage();

    public abstract String getDeviceId();

    public abstract String getCityId();

    public abstract Map<String, Object> getExtraInfo();
}
