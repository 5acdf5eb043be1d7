/*
 * Sets up pay security and the wallet web layer when the boot flow calls onBoot; the preload and
 * screen hooks do nothing. onBoot first configures PaySecure with a listener. Each getter on that
 * listener reads token, language, location, city, country or user id again whenever it is called.
 * Next it starts a background thread that opens a route, initializes the web helper, exports the
 * wallet bridge module and runs the wallet init action. It then registers a logout listener and
 * runs the common wallet initializer without waiting for that thread.
 */
package com.pribeno.diff_passenger.bm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.didi.drouter.api.DRouter;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.jsbridge.ExportNamespace;
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;
import com.didi.payment.base.core.WalletCommonInitializer;
import com.didi.payment.base.core.WalletInitAction;
import com.didi.payment.base.exts.ApplicationContextProvider;
import com.didi.payment.base.utils.WalletClearCookieUtil;
import com.didi.payment.base.utils.WalletCommonParamsUtil;
import com.didi.payment.base.view.webview.fusion.model.WalletCommonModule;
import com.didi.payment.base.web.WalletDiminaUtil;
import com.didi.sdk.global.arch.androidbootflow.model.layer.IFintechBootModule;
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo;
import com.didi.sdk.nation.NationTypeUtil;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didiglobal.pay.paysecure.PaySecure;
import com.didiglobal.pay.paysecure.PaySecureConfig;
import com.didiglobal.pay.paysecure.PaySecureNetParamListener;
import com.didiglobal.pay.paysecure.PaySecureTheme99;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Registered with the service-provider loader as an IFintechBootModule, under the same alias that
 * getName returns.
 */
@ServiceProvider(priority = 1100, value = IFintechBootModule.class,
        alias = "FintechBM")
public class FintechBM extends IFintechBootModule {
    @Override
    public void onPreload(Application application, Activity activity, BootMemo bootMemo) {
    }

    @Override
    public String getName() {
        return "FintechBM";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public void onBoot(final Application application, BootMemo bootMemo) {
        ApplicationContextProvider.ensureContext(application);

        // paysecure
        PaySecure.INSTANCE.init(application, new PaySecureConfig(
                WalletCommonParamsUtil.getTerminalId(application),
                "5".equals(NationTypeUtil.getNationComponentData().getOriginID()) ?
                        "60004" : "60000", PaySecureTheme99.INSTANCE, new PaySecureNetParamListener() {

            @Override
            public String getToken() {
                return WalletCommonParamsUtil.getToken(application);
            }

            @Override
            public String getLanguage() {
                return WalletCommonParamsUtil.getLang(application);
            }

            @Override
            public double getLat() {
                // Falls back to 0 when the stored latitude cannot be parsed. Double.parseDouble
                // also throws on null, so null and text such as "abc" both give 0.
                double lat;
                try {
                    lat = Double.parseDouble(WalletCommonParamsUtil.getLat(application));
                } catch (Exception e) {
                    lat = 0;
                }
                return lat;
            }

            @Override
            public double getLng() {
                // Uses the same parse-or-zero rule as getLat, applied to the longitude.
                double lng;
                try {
                    lng = Double.parseDouble(WalletCommonParamsUtil.getLng(application));
                } catch (Exception e) {
                    lng = 0;
                }
                return lng;
            }

            @Override
            public String getLocale() {
                return Locale.getDefault().toString();
            }

            @Override
            public String getCityId() {
                // The common param is cast, so it must hold a String or null for this call to
                // succeed.
                return (String) WalletCommonParamsUtil.getCommonParam(application, "city_id");
            }

            @Override
            public String getCountry() {
                return WalletCommonParamsUtil.getCountry(application);
            }

            @Override
            public int getUtcOffset(Context context) {
                // The context argument is ignored; the offset comes from the nation component
                // data.
                return NationTypeUtil.getNationComponentData().getTimeZoneUtcOffset();
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                // Builds a new map on each call, holding only the uid entry.
                Map<String, Object> ssoMap = new HashMap<>();
                ssoMap.put("uid", WalletCommonParamsUtil.getUID(application));
                return ssoMap;
            }

            @Override
            public Map<String, Object> getOmegaParams() {
                return null;
            }
        }, null));

        //在子线程中初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These four steps run in order on the new thread, so the bridge is exported only
                // after the route has started and the web helper is initialized. None of them is
                // ordered against the logout registration and common initializer that onBoot runs
                // next.
                DRouter.build("99pay://one/diff/index").start();
                WalletDiminaUtil.INSTANCE.init(application);
                exportWalletWebBridge();
                WalletInitAction.Companion.init(application);
            }
        }).start();

        //注册退出登录回调，退出登录后清除cookie
        OneLoginFacade.getFunction().addLoginOutListener(new LoginListeners.LoginOutListener() {

            @Override
            public void onSuccess() {
                // Runs each time the login facade reports a successful logout.
                WalletClearCookieUtil.INSTANCE.clearCookiesFromDomain();
            }
        });
        WalletCommonInitializer.init(application);
    }

    /**
     * Registers WalletCommonModule with the hybrid engine unless the bridge already maps that
     * name. A call after a successful export therefore does nothing.
     */
    public static void exportWalletWebBridge() {
        if (!isModuleExported("WalletCommonModule")) {
            FusionEngine.export("WalletCommonModule", WalletCommonModule.class);
        }
    }

    /**
     * Returns true only when the namespace map exists, has an entry for the name, and that entry
     * reports the same export module name. A missing map, a missing entry or a differing name
     * gives false.
     */
    private static boolean isModuleExported(String moduleName) {
        if (WebViewJavascriptBridge.namespaceMap != null) {
            ExportNamespace ns = WebViewJavascriptBridge.namespaceMap.get(moduleName);
            if (ns != null) {
                if (moduleName.equals(ns.getExportModuleName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onScreen(final Application application, Activity activity, BootMemo bootMemo) {

    }

}
