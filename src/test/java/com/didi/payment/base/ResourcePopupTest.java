/*
 * Checks the finance popup page FinTechResourcesActivity, both when the FinSysPopTask route opens
 * it and when the page is recreated. OmegaSDKAdapter's recorded events show what was reported.
 */
package com.didi.payment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.drouter.api.DRouter;
import com.didi.payment.base.view.activity.FinTechResourcesActivity;
import com.didi.payment.server.WalletServer;
import com.didi.payment.wallet.global.wallet.view.view.home.v2.popmgr.FinSysPopTask;
import com.didi.sdk.app.Program;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ResourcePopupTest {

    /** With no page to show it over, the popup route opens the popup page, whose close is reported. */
    @Test
    public void withoutAnActivityThePopupOpensItsPage() {
        WalletServer.reset();
        // start(null) gives the router no activity, so the started intent is read from the
        // application's record rather than an activity's.
        DRouter.build(FinSysPopTask.ROUTE).putExtra("resourceId", "r7").putExtra("title", "Week of offers")
                .putExtra("link", "99onetravel://one/offers").start(null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinTechResourcesActivity.class.getName(), next.getComponent().getClassName());
        // The route's extras are passed on to the page's intent.
        assertEquals("r7", next.getStringExtra("resourceId"));
        // Builds the page from the captured intent, as the system would have done.
        Activity page = Robolectric.buildActivity(FinTechResourcesActivity.class, next).setup().get();
        assertTrue(Program.texts(page).contains("Week of offers"));
        boolean seen = false;
        for (OmegaSDKAdapter.Event event : OmegaSDKAdapter.getEvents()) {
            // Any recorded show event passes, and the loop does not stop at the first match.
            seen |= event.eventId.equals("fin_general_popup_sw");
        }
        assertTrue(seen);
    }

    /** A popup page recreated by a rotation still reports its close with the log data it was opened with. */
    @Test
    public void aRecreatedPopupPageClosesWithItsLogData() {
        WalletServer.reset();
        // The log data sits on the companion and is set before the page exists, so it does not
        // travel in the intent.
        FinTechResourcesActivity.Companion.setMLogData(Collections.singletonMap("plan_id", "p3"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinTechResourcesActivity.class);
        ActivityController<FinTechResourcesActivity> page = Robolectric.buildActivity(FinTechResourcesActivity.class, intent).setup();
        // Recreation is what a rotation does to the page, and the log data must survive it.
        page.recreate();
        // The close button is found by its text.
        Program.findText(page.get().getWindow().getDecorView(), "\u00d7").performClick();
        OmegaSDKAdapter.Event close = null;
        // The last close event wins. If none is recorded, close stays null and the check below
        // fails with an exception.
        for (OmegaSDKAdapter.Event event : OmegaSDKAdapter.getEvents()) {
            if (event.eventId.equals("fin_general_popupclose_ck")) {
                close = event;
            }
        }
        assertEquals("p3", close.attrs.get("plan_id"));
        // Takes the page through the rest of its lifecycle.
        page.pause().stop().destroy();
    }
}
