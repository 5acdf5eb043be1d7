package com.didi.sdk.nation;

import com.didi.sdk.app.ActivityLifecycleManager;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;

/** The nation data: the signed-in user, the city and country of the trip, the route prefix. */
public class NationComponentData {
    private final LoginInfo loginInfo = new LoginInfo();
    private final LoginAction loginAction = new LoginAction();
    private final PushConfig pushConfig = new PushConfig();
    private String cityId = "";
    private String locCountry = "";

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public LoginAction getLoginAction() {
        return loginAction;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLocCountry() {
        return locCountry;
    }

    public void setLocCountry(String locCountry) {
        this.locCountry = locCountry;
    }

    /** The app's origin id: 5, the 99 app, whose route prefix {@link #getProductPreFix} gives. */
    public String getOriginID() {
        return "5";
    }

    /** The terminal id that the payment servers know this app by (the 99 passenger app on Android). */
    public String getTerminal_id() {
        return "99_passenger_android";
    }

    /** The device's offset from UTC now, in minutes. */
    public int getTimeZoneUtcOffset() {
        return java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    /** The telemetry upload host of this nation; empty for the SDK's own. */
    public String getOmegaSDKUploadHost() {
        return "";
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    /** The app's language, as a language tag such as "pt-BR". */
    public String getGLang() {
        return java.util.Locale.getDefault().toLanguageTag();
    }

    /** The prefix of the program's own route scheme ({@code 99OneTravel://}). */
    public String getProductPreFix() {
        return "99";
    }

    /** The signed-in user, read from the login store. */
    public static class LoginInfo {
        public boolean isLoginNow() {
            return LoginStore.getInstance().isLoginNow();
        }

        public String getUid() {
            return LoginStore.getInstance().getUid();
        }

        public String getToken() {
            return LoginStore.getInstance().getToken();
        }

        public String getPhone() {
            return LoginStore.getInstance().getPhone();
        }

        /** The country of the sign-in phone number (its ISO code). */
        public String getPhoneCountryCode() {
            return CountryManager.getIns().getCountryIso();
        }
    }

    /** The push channel: no push service runs in this build, so the install has no push id. */
    public static class PushConfig {
        public String getPushId() {
            return "";
        }
    }

    public static class LoginAction {
        /** Opens the sign-in from the screen on top. */
        public void go2Login() {
            OneLoginFacade.getAction().go2Login(ActivityLifecycleManager.getInstance().getCurrentActivity());
        }
    }
}
