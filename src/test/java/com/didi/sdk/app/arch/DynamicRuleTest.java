/*
 * Checks that a stored dynamic rule changes routing only when both its app conditions and its
 * launch-URL pattern match. Rules are stored, then one run opens a deep link. The next start reads
 * the rules against that recorded launch and registers interceptions with DRouterLowerProcess,
 * whose isIntercepted answers are asserted.
 */
package com.didi.sdk.app.arch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.app.Program;
import com.didi.sdk.router.DRouterLowerProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicRuleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        NextStart.reset(app);
    }

    /**
     * This builds one rule. The validation part holds app_info and a launch url matched as a
     * pattern (match_type 1). The action part applies strategy "delete" to the downgrade url,
     * matched with match_type 0.
     */
    private static String rule(String appInfo, String launchUrl, String downgrade) {
        return "{\"validation\":{\"app_info\":" + appInfo + ",\"app_launch_data\":{\"url_data\":{\"match_type\":1,"
                + "\"url\":\"" + launchUrl + "\"}}},\"action\":{\"router_interceptor_data\":{\"fix_count\":1,"
                + "\"action_data\":{\"url\":{\"list\":[{\"url\":\"" + downgrade + "\",\"match_type\":0,"
                + "\"strategy\":\"delete\"}]}}}}}";
    }

    @Test
    public void aRemoteRuleActsOnlyWhenTheAppAndTheLastLaunchMatchIt() {
        NextStart.reset(app);
        NextStart.settings(app).edit()
                .putBoolean("boot_reinfoce_open_status", true)
                .putString("BOOT_DYNAMIC_RULES", "["
                        + rule("{\"os_type\":2,\"os_version\":\"35\"}", "99onetravel://one/promo/.*", "99onetravel://one/promo/a") + ","
                        + rule("{\"os_type\":1}", ".*", "99onetravel://one/ios") + ","
                        + rule("{\"phone_brand\":\"no-such-brand\"}", ".*", "99onetravel://one/brand") + ","
                        + rule("{}", "99onetravel://one/home", "99onetravel://one/other-launch") + "]")
                .commit();
        // The first start records the launch. The rules can only be checked against a launch from
        // a previous run.
        NextStart.begin(app);
        BootReinforceKitSDKInitializer.init(app);
        // The query string does not stop the match, because the first rule's pattern ".*" covers
        // it.
        Program.open("99onetravel://one/promo/a?from=push");

        NextStart.begin(app);
        BootReinforceKitSDKInitializer.init(app);
        DRouterLowerProcess lower = DRouterLowerProcess.getInstance();
        // Only the first rule matches both the app and the last launch, so only its url is
        // intercepted.
        assertTrue(lower.isIntercepted("99onetravel://one/promo/a"));
        // The other three rules fail in turn on os_type, on phone_brand, and on the launch url,
        // which was the promo link and not home.
        assertFalse(lower.isIntercepted("99onetravel://one/ios"));
        assertFalse(lower.isIntercepted("99onetravel://one/brand"));
        assertFalse(lower.isIntercepted("99onetravel://one/other-launch"));
    }
}
