package com.didi.global.fintech.cashier.user.facade;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.global.fintech.cashier.base.module.GlobalCashierModuleType;
import com.didi.global.fintech.cashier.core.IPaySyncUICallback;
import com.didi.global.fintech.cashier.core.base.GlobalCashierSyncFragment;
import com.didi.global.fintech.cashier.user.model.CashierParam;
import com.didi.global.fintech.cashier.user.theme.ThemeType;
import com.didichuxing.apollo.sdk.Apollo;

/**
 * The cashier's entry: it is initialised at start with the application and the user's config,
 * answers the modules' params, and starts a payment.
 */
public class CashierFacade {
    public static final CashierFacade instance = new CashierFacade();

    private Application application;
    private InitConfig initConfig = new InitConfig();
    private Theme theme = new Theme(0);

    public static CashierFacade getInstance() {
        return instance;
    }

    public void init(Application application, InitConfig config) {
        this.application = application;
        if (config != null) {
            this.initConfig = config;
        }
    }

    /** The host's start: the cashier's theme and the host's settings, read when needed. */
    public void init(Application application, ThemeType themeType, CashierInitConfig config) {
        init(application, config);
        this.theme = new Theme(themeType.getType());
    }

    public Application getApplication() {
        return application;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public String getParamByModuleSync(GlobalCashierModuleType type, String name) {
        return getParamByModuleSync(type, name, null);
    }

    /**
     * A module's param: the name of a version key, the value of a key in the app's meta data, the
     * app's package, or a remote-config toggle ("true"/"false"). Unknown params are null.
     */
    public String getParamByModuleSync(GlobalCashierModuleType type, String name, String key) {
        if (type == GlobalCashierModuleType.ThreeDS) {
            return "3ds_sdk_version_name".equals(name) ? "threeds_sdk_version" : null;
        }
        if (type != GlobalCashierModuleType.Core || name == null) {
            return null;
        }
        switch (name) {
            case "cashier_sdk_version_name":
                return "cashier_sdk_version";
            case "verify_sdk_version":
                return metaData("verify_sdk_version");
            case "meta_data":
                return key == null ? null : metaData(key);
            case "package_name":
                return application == null ? null : application.getPackageName();
            case "apollo":
                return key == null ? null : String.valueOf(Apollo.getToggle(key).allow());
            default:
                return null;
        }
    }

    private String metaData(String key) {
        if (application == null) {
            return null;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Starts a payment in sync mode on the activity: the cashier runs in a fragment without a
     * screen of its own, and its result reaches the callback.
     */
    public void paySync(FragmentActivity activity, CashierParam param, String uniqueId, IPaySyncUICallback callback) {
        GlobalCashierSyncFragment fragment = GlobalCashierSyncFragment.newInstance(param, uniqueId);
        fragment.setCallBack(callback);
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, GlobalCashierSyncFragment.TAG).commitNowAllowingStateLoss();
    }

    /** The user the cashier pays for. */
    public static class InitConfig {
        private String uid = "";
        private String token = "";
        private String terminalID = "";

        public InitConfig() {
        }

        public InitConfig(String uid, String token, String terminalID) {
            this.uid = uid;
            this.token = token;
            this.terminalID = terminalID;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getTerminalID() {
            return terminalID;
        }
    }

    public static class Theme {
        private final int type;

        public Theme(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
