/*
 * Boot module that configures the Omega analytics SDK and then starts it. onBoot first initializes
 * CountryManager and sets an upload host rebuilt from the default. initOmegaSdk then registers
 * callbacks through which the SDK pulls uid, phone, dialing code and city id from a freshly
 * fetched NationComponentData on each call, and may replace the upload host with a nation-specific
 * one. Omega.init runs only after these setters, followed by disabling background location and
 * starting the adapter, whose switch comes from an Apollo toggle. The async-init callback uses the
 * NationComponentData read once in initOmegaSdk.
 */
package com.didi.sdk.app.bootflow.infras;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.app.bootflow.BootCommonUtils;
import com.didi.sdk.global.arch.androidbootflow.model.layer.IInfraBootModule;
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.nation.NationComponentData;
import com.didi.sdk.nation.NationTypeUtil;
import com.didi.sdk.security.SecurityUtil;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.country.CountryManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaCallback;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

@ServiceProvider(alias = "OmegaBM", value = IInfraBootModule.class, priority = 1500)
public class OmegaBM extends IInfraBootModule {

    /**
     * Host passed through BootCommonUtils.rebuildServerHost in onBoot; it stays the upload host
     * unless initOmegaSdk finds a non-empty nation-specific host, which is set later and replaces
     * it.
     */
    private final static String DEFAULT_UPLOAD_HOST = "upload-host.example";

    @Override
    public String getName() {
        return "OmegaBM";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public void onPreload(Application app, Activity launch, BootMemo memo) {

    }

    @Override
    public void onScreen(Application app, Activity launch, BootMemo memo) {

    }

    @Override
    public void onBoot(Application app, BootMemo memo) {
        CountryManager.getIns().init(app);
        // Set before initOmegaSdk so that a non-empty nation upload host, applied there, takes
        // precedence over this rebuilt default.
        OmegaSDK.setUploadHost(BootCommonUtils.rebuildServerHost(app, DEFAULT_UPLOAD_HOST));
        // All OmegaSDK setters, including the callbacks, are registered here before Omega.init on
        // the next line starts the SDK.
        initOmegaSdk(app);
        Omega.init(app);
        OmegaSDK.setLocationBackgroundEnable(false);

        initOmegaSdkAdapter(app);
    }

    /**
     * 初始化OmegaAdapter代理
     */
    private void initOmegaSdkAdapter(Application appCtx) {

        //用于控制omegaSDKAdapter 开关
        IToggle omegaAdapterToggle = Apollo.getToggle("omegaAdapter_switch_toggle", false);
        // A missing toggle counts as disabled, so the adapter is still initialized, just with
        // enable false.
        boolean enable = omegaAdapterToggle != null && omegaAdapterToggle.allow();

        Log.d(getName(), "initOmegaSDKAdapter: enable " + enable);

        OmegaSDKAdapter.init(appCtx, enable);
    }

    private void initOmegaSdk(final Application context) {

        // Read once here; the async-init callback below uses this captured instance, whereas the
        // uid, phone, dialing code and city id callbacks fetch NationComponentData afresh on every
        // call.
        final NationComponentData nationComponentData = NationTypeUtil.getNationComponentData();
        OmegaSDK.setGetUid(new OmegaConfig.IGetUid() {
            @Override
            public String getDidiPassengerUid() {
                String uid = null;
                if (NationTypeUtil.getNationComponentData() != null && NationTypeUtil.getNationComponentData().getLoginInfo() != null) {
                    uid = NationTypeUtil.getNationComponentData().getLoginInfo().getUid();
                }
                // A uid of "-1" is reported to the SDK as null; any other value, including null
                // when login info is absent, passes through unchanged.
                if (uid != null && uid.equals("-1")) {
                    return null;
                }
                return uid;
            }
        });
        OmegaSDK.setGetDailingCountryCode(new OmegaConfig.IGetDailingCountryCode() {
            @Override
            public String getDailingCountryCode() {
                Log.d(getName(), "getDailingCountryCode: " + NationTypeUtil.getNationComponentData().getLoginInfo().getPhoneCountryCode());
                return NationTypeUtil.getNationComponentData().getLoginInfo().getPhoneCountryCode();
            }
        });

        OmegaSDK.setGetPhone(new OmegaConfig.IGetPhone() {
            @Override
            public String getPhone() {
                Log.d(getName(), "getPhone: " + NationTypeUtil.getNationComponentData().getLoginInfo().getPhone());
                return NationTypeUtil.getNationComponentData().getLoginInfo().getPhone();
            }
        });

        String omegaUploadHost = nationComponentData.getOmegaSDKUploadHost();
        Log.d(getName(), "omegaUploadHost: " + omegaUploadHost);
        // Only a non-empty host overrides the default set in onBoot, and only then is HTTPS
        // switched on; an empty or null host leaves both the rebuilt default and the HTTPS setting
        // as they were.
        if (!TextUtil.isEmpty(omegaUploadHost)) {
            OmegaSDK.setUploadHost(omegaUploadHost);
            OmegaSDK.switchUseHttps(true);
        }

        OmegaSDK.setGetCityId(new OmegaConfig.IGetCityId() {

            @Override
            public int getCityId() {
                Log.d(getName(), "getCityId: " + NationTypeUtil.getNationComponentData().getCityId());
                // Integer.valueOf turns the nation's city id into the int this SDK interface
                // returns.
                return Integer.valueOf(NationTypeUtil.getNationComponentData().getCityId());
            }
        });
        OmegaSDK.setPrintLogListener(new OmegaCallback.PrintLogListener() {
            private Logger log = LoggerFactory.getLogger(OmegaSDK.class);

            @Override
            public void printLog(int i, String string, Throwable throwable) {
                // The level argument i is ignored; every SDK log line, with its throwable, goes to
                // this logger at info level.
                log.info(string, throwable);
            }
        });
        OmegaSDK.setAsyncInit(new OmegaCallback.AsyncInit() {
            @Override
            public void init() {
                // Channel, device identifiers, version, push id and locale are supplied inside the
                // SDK's async-init callback rather than at registration time; the identifiers come
                // from SystemUtil and SecurityUtil, which SystemUtilBM initializes in its onBoot.
                OmegaSDK.setChannel(SystemUtil.getChannelId());
                OmegaSDK.setDidiSuuid(SecurityUtil.getSUUID());
                OmegaSDK.setDidiDeviceId(SecurityUtil.getDeviceId());
                // The app version reported to the SDK is the manifest "issue" meta-data, or
                // "unknown" when it cannot be read.
                OmegaSDK.setAppVersion(readIssueMetaData(context));
                OmegaSDK.setGetuiCid(nationComponentData.getPushConfig().getPushId());
                OmegaSDK.setCustomLocale(new OmegaConfig.ILocale() {
                    @Override
                    public String getLocale() {
                        // Returns the language of the NationComponentData captured in initOmegaSdk
                        // each time the SDK asks.
                        return nationComponentData.getGLang();
                    }
                });
            }
        });

    }


    /**
     * Returns the application's "issue" meta-data when it exists and is not blank, and the
     * untrimmed value is what gets returned. A value of "  " trims to length zero and falls
     * through, as do a missing key, null meta-data or any exception from the lookup, all yielding
     * "unknown".
     */
    private String readIssueMetaData(Context ctx) {

        try {
            ApplicationInfo appInfo = SystemUtils.getApplicationInfo(ctx.getPackageManager(), ctx.getPackageName(), 128);
            Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.containsKey("issue")) {
                String issue = metaData.getString("issue");
                if (issue != null && issue.trim().length() > 0) {
                    return issue;
                }
            }
        } catch (Exception ex) {
        }
        return "unknown";

    }
}
