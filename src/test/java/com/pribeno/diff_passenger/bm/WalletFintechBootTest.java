/*
 * Launches the app under Robolectric and checks what the wallet and fintech boot modules set up:
 * their place in the boot order, the cashier's theme and config, the payment proxies, the
 * pay-secure config, and the web-bridge module. The other tests follow that setup into behaviour:
 * the cashier config reading the user after sign-in, the wallet's route home, the city taken from
 * the first location fix, and cookie clearing at sign-out. Work that finishes on other threads is
 * awaited with sleep-and-check loops of at most 50 rounds of 100 ms, about five seconds.
 */
package com.pribeno.diff_passenger.bm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.CookieManager;

import com.didi.global.fintech.cashier.user.facade.CashierFacade;
import com.didi.global.fintech.cashier.user.facade.CashierInitConfig;
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;
import com.didi.payment.base.proxy.ConfigProxyHolder;
import com.didi.payment.base.proxy.LocationProxyHolder;
import com.didi.sdk.app.MainActivityImplV2;
import com.didi.sdk.app.Program;
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr;
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer;
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule;
import com.didi.sdk.nation.NationTypeUtil;
import com.didi.sdk.sidebar.SidebarEvent;
import com.didi.unifiedPay.util.ABTestProxyHolder;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didiglobal.pay.paysecure.PaySecure;
import com.didiglobal.pay.paysecure.PaySecureConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletFintechBootTest {
    /**
     * This Robolectric application is used to grant permissions and to reach the location manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void walletAndFintechModulesBootInPriorityOrderAtEveryStart() throws InterruptedException {
        Program.launch();
        List<String> order = new ArrayList<>();
        // Names are collected layer by layer in priority order, so a name's index is its place in
        // the boot.
        for (IBootLayer layer : AndroidBootMgr.Companion.getInstance().getPlatformAdapter().getFlowModel()) {
            for (IBootModule module : layer.getPriorityModules()) {
                order.add(module.getName());
            }
        }
        // The message prints the whole order when a check fails.
        assertTrue(order.toString(), order.indexOf("SwarmBM") < order.indexOf("WalletBM"));
        assertTrue(order.toString(), order.indexOf("WalletBM") < order.indexOf("FintechBM"));
        // WalletBM: the cashier has the 99 theme and the host's config, the proxies are set
        assertEquals(1, CashierFacade.getInstance().getTheme().getType());
        assertTrue(CashierFacade.getInstance().getInitConfig() instanceof CashierInitConfig);
        assertTrue(ABTestProxyHolder.isNewTrip());
        assertFalse(ConfigProxyHolder.getProxy().isDebugMode());
        // FintechBM: the pay-secure SDK has the 99 app's business id, the web bridge the wallet module
        PaySecureConfig config = PaySecure.INSTANCE.getConfig();
        assertEquals("60004", config.getBizId());
        assertEquals("99_passenger_android", config.getTerminalId());
        // The bridge module appears asynchronously, so the map is polled for up to about five
        // seconds.
        for (int i = 0; i < 50 && !WebViewJavascriptBridge.namespaceMap.containsKey("WalletCommonModule"); i++) {
            Thread.sleep(100);
        }
        assertEquals("WalletCommonModule",
                WebViewJavascriptBridge.namespaceMap.get("WalletCommonModule").getExportModuleName());
    }

    @Test
    public void cashierAndPaySecureReadTheSignedInUserWhenAsked() {
        Activity home = Program.launch();
        CashierInitConfig cashier = (CashierInitConfig) CashierFacade.getInstance().getInitConfig();
        assertNull(cashier.getUid());
        OneLoginFacade.getFunction().loginSuccess(home, "tok-7", "uid-7");
        // The config has no uid before sign-in and has the new uid right afterwards, so it reads
        // the user when asked.
        assertEquals("uid-7", cashier.getUid());
        assertEquals("tok-7", cashier.getToken());
        assertEquals("tok-7", PaySecure.INSTANCE.getConfig().getNetParamListener().getToken());
    }

    @Test
    public void theWalletsWayHomeOpensTheMainActivityOnTopAndClosesTheSidebarWhenAsked() {
        Activity home = Program.launch();
        SidebarEvents events = new SidebarEvents();
        EventBus.getDefault().register(events);
        try {
            ConfigProxyHolder.getGlobalPageRouterProxy().toHomeActivity(home, false);
            // A false flag posts no sidebar event, and a true flag posts exactly one closeSidebar.
            assertTrue(events.types.isEmpty());
            ConfigProxyHolder.getGlobalPageRouterProxy().toHomeActivity(home, true);
            assertEquals(Arrays.asList("closeSidebar"), events.types);
        } finally {
            // Unregistering in finally keeps the shared bus clean even when an assertion fails.
            EventBus.getDefault().unregister(events);
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivityImplV2.class.getName(), next.getComponent().getClassName());
        // The flags are tested bit by bit, because other flags may also be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * A separate public subscriber means the test instance itself is never registered on the bus.
     */
    public static class SidebarEvents {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void onEvent(SidebarEvent event) {
            types.add(event.type);
        }
    }

    @Test
    public void theFirstPositionAtStartSetsTheCityOfTheWalletAndCashier() throws InterruptedException {
        // The permission is granted before launch so the start-up can ask for a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Program.launch();
        // The city is cleared after launch, so any city found later must come from the simulated
        // position.
        NationTypeUtil.getNationComponentData().setCityId("");
        // the wallet's start-up asks for the position off the main thread
        for (int i = 0; i < 50 && locations().getLocationUpdateListeners().isEmpty(); i++) {
            Program.idle(1);
            Thread.sleep(100);
        }
        simulate(-23.56, -46.64);
        // This waits until the fix has filled in the city id.
        for (int i = 0; i < 50 && NationTypeUtil.getNationComponentData().getCityId().isEmpty(); i++) {
            Thread.sleep(100);
            Program.idle(1);
        }
        assertEquals("55000199", NationTypeUtil.getNationComponentData().getCityId());
        assertEquals("BR", NationTypeUtil.getNationComponentData().getLocCountry());
        // The cashier config must carry the same city.
        assertEquals("55000199", ((CashierInitConfig) CashierFacade.getInstance().getInitConfig()).getCityId());
        // a position that no city serves leaves the city as it was
        LocationProxyHolder.getProxy().requestLocationAndCityId();
        simulate(0.0, -30.0);
        // The expected outcome is no change, so there is nothing to poll for and the test waits a
        // fixed second instead.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Program.idle(1);
        }
        assertEquals("55000199", NationTypeUtil.getNationComponentData().getCityId());
    }

    @Test
    public void signingOutClearsOnlyTheWalletsCookies() {
        Activity home = Program.launch();
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://wallet.api", "sid=abc");
        cookies.setCookie("https://other.example", "keep=1");
        OneLoginFacade.getAction().activeLogout(home, "user");
        String wallet = cookies.getCookie("https://wallet.api");
        // Either no cookie at all or one without sid=abc passes.
        assertTrue(wallet, wallet == null || !wallet.contains("sid=abc"));
        // A cookie on another host must survive the sign-out.
        assertNotNull(cookies.getCookie("https://other.example"));
    }

    /**
     * Feeds one GPS fix stamped with the current time to the shadow location manager, then idles
     * so main-looper listeners receive it.
     */
    private void simulate(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        locations().simulateLocation(location);
        Program.idle(1);
    }

    /**
     * The shadow of the system location manager gives access to the registered listeners and to
     * simulateLocation.
     */
    private ShadowLocationManager locations() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }
}
