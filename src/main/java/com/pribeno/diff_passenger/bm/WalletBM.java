/*
 * Sets up wallet and cashier services when the boot flow calls onBoot; the preload and screen
 * hooks do nothing. onBoot runs three steps in a fixed order. It installs proxy implementations
 * into static holders, initializes WalletGlobal, then configures the cashier facade with a theme
 * and a config object. The proxies and the cashier config answer later calls by reading current
 * login, location, locale and debug state each time they are called, not values captured at boot.
 */
package com.pribeno.diff_passenger.bm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.didi.app.router.PageRouter;
import com.didi.component.common.util.LocationController;
import com.didi.global.fintech.cashier.user.facade.CashierFacade;
import com.didi.global.fintech.cashier.user.facade.CashierInitConfig;
import com.didi.global.fintech.cashier.user.theme.ThemeType;
import com.didi.payment.base.proxy.ConfigProxyHolder;
import com.didi.payment.base.proxy.LocationProxyHolder;
import com.didi.payment.commonsdk.global.WalletGlobal;
import com.didi.sdk.debug.AppDebugger;
import com.didi.sdk.global.arch.androidbootflow.model.layer.IBizBootModule;
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.nation.NationTypeUtil;
import com.didi.sdk.oneconf.OneConfStore;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.payment.PayCommonParamsProxy;
import com.didi.sdk.payment.PayWebViewListener;
import com.didi.sdk.payment.view.browser.WebViewListenerHolder;
import com.didi.sdk.security.SecurityUtil;
import com.didi.sdk.sidebar.SidebarEvent;
import com.didi.sdk.sidebar.setup.mutilocale.MultiLocaleUtil;
import com.didi.sdk.util.DebugUtils;
import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didi.trackupload.sdk.location.LocationCenter;
import com.didi.trackupload.sdk.location.TrackLocationListener;
import com.didi.unifiedPay.util.ABTestProxyHolder;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with the service-provider loader as an IBizBootModule, under the same alias that
 * getName returns.
 */
@ServiceProvider(priority = 2300, value = IBizBootModule.class,
        alias = "WalletBM")
public class WalletBM extends IBizBootModule {
    @Override
    public String getName() {
        return "WalletBM";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public void onBoot(Application application, BootMemo bootMemo) {
        // 初始化本地单例Proxy
        initProxies(application);
        // 初始化WalletGlobal
        initWalletGlobal(application);
        // 初始化收银台
        initCashier(application);
    }

    @Override
    public void onPreload(Application application, Activity activity, BootMemo bootMemo) {

    }

    @Override
    public void onScreen(Application application, Activity activity, BootMemo bootMemo) {

    }

    private void initWalletGlobal(Application application) {
        WalletGlobal.init(application);
    }

    private void initCashier(final Application application) {
        // THEME_99 is the default. Only an exact match on the one package name checked below
        // switches to THEME_GLOBAL, and any other package keeps THEME_99.
        ThemeType theme = ThemeType.THEME_99;
        if(application.getPackageName().equals("com.didiglobal.passenger")){
            theme = ThemeType.THEME_GLOBAL;
        }
        // Every getter in this config reads login, device, locale and location data again on each
        // call, not once at boot.
        CashierFacade.getInstance().init(application, theme, new CashierInitConfig() {
            @Override
            public boolean isDebugMode() {
                // The debug flag here comes from DebugUtils, unlike the config proxy in
                // initProxies, which asks AppDebugger.
                return DebugUtils.isDebug();
            }

            @Override
            public String getCountry() {
                return NationTypeUtil.getNationComponentData().getLocCountry();
            }

            @Override
            public String getUid() {
                // Both uid and token are read through the login info of the nation component data.
                return NationTypeUtil.getNationComponentData().getLoginInfo().getUid();
            }

            @Override
            public String getUUID() {
                return SecurityUtil.getUUID();
            }

            @Override
            public String getToken() {
                return NationTypeUtil.getNationComponentData().getLoginInfo().getToken();
            }

            @Override
            public String getTerminalID() {
                return NationTypeUtil.getNationComponentData().getTerminal_id();
            }

            @Override
            public String getSUUID() {
                return SecurityUtil.getSUUID();
            }

            @Override
            public String getLocale() {
                return MultiLocaleUtil.getLanguageModel().getLocale();
            }

            @Override
            public double getLng() {
                // Longitude and latitude come from the location controller, queried with the
                // application context rather than an activity.
                return LocationController.getInstance().getLng(application.getApplicationContext());
            }

            @Override
            public double getLat() {
                return LocationController.getInstance().getLat(application.getApplicationContext());
            }

            @Override
            public String getLanguage() {
                return LocaleCodeHolder.getInstance().getCurrentLang();
            }

            @Override
            public String getDeviceId() {
                return SecurityUtil.getDeviceId();

            }

            @Override
            public String getCityId() {
                return NationTypeUtil.getNationComponentData().getCityId();
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                // No extra info is supplied; every call returns null.
                return null;
            }

        });

    }

    /**
     * Runs before WalletGlobal and the cashier are initialized in onBoot. Each holder receives a
     * new instance every time this method is called.
     */
    private void initProxies(final Application application) {
        WebViewListenerHolder.setListener(new PayWebViewListener());
        PayCommonParamsUtil.getInstance().setCommonParamsProxy(new PayCommonParamsProxy());
        ConfigProxyHolder.setProxy(new ConfigProxyHolder.IConfigProxy() {
            @Override
            public boolean isDebugMode() {
                // Debug mode for the config proxy follows AppDebugger.isDebuggable.
                return AppDebugger.isDebuggable();
            }
        });

        ConfigProxyHolder.setGlobalPageRouterProxy(new ConfigProxyHolder.IGlobalPageRouterProxy() {
            @Override
            public void toHomeActivity(Context context, boolean isCloseSidebar) {
                // The sidebar-close event is posted on the default EventBus before navigation, and
                // only when the caller asks for it.
                if (isCloseSidebar) {
                    EventBus.getDefault().post(new SidebarEvent("closeSidebar"));
                }

                Intent intent = new Intent();
                // With FLAG_ACTIVITY_CLEAR_TOP, if the main activity is already in the task, the
                // activities above it are closed instead of a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PageRouter.getInstance().startMainActivity(context, intent);
            }
        });

        LocationProxyHolder.setProxy(new LocationProxyHolder.ILocationProxy() {
            @Override
            public void requestLocationAndCityId() {
                // Requests a single location asynchronously; this method returns before any result
                // arrives.
                LocationCenter.getIntance().requestLocationOnceAsync(new TrackLocationListener() {
                    @Override
                    public void onLocationChanged(TrackLocationInfo trackLocationInfo) {

                        // A null location is skipped. Otherwise the config store is fetched for
                        // that latitude and longitude.
                        if (trackLocationInfo != null) {
                            OneConfStore.getInstance().getOneConf(application, trackLocationInfo.lat,
                                    trackLocationInfo.lng);
                        }
                    }

                    @Override
                    public void onLocationError(int i, String s) {

                    }
                });
            }
        });

        ABTestProxyHolder.setNewUISwitch(new ABTestProxyHolder.INewUISwitchProxy() {
            @Override
            public boolean isNewTrip() {
                // The new-trip switch is fixed: every call returns true.
                return true;
            }
        });
    }
}
