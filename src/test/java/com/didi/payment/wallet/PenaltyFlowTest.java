/*
 * Drives the penalty review flow: a deep link opens the income page, checking a radio option
 * enables confirm, and the result page that confirm starts returns 1001 so both pages unwind. Each
 * test begins with WalletServer.reset() so the recorded calls start empty. Program.open follows
 * each activity the link starts, and Program.settle lets the network threads answer and runs what
 * they post before a test asserts.
 */
package com.didi.payment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.didi.payment.server.WalletServer;
import com.didi.payment.wallet.global.wallet.penalty.PenaltyIncomeActivity;
import com.didi.payment.wallet.global.wallet.penalty.PenaltyResultActivity;
import com.didi.payment.wallet.global.wallet.penalty.PenaltyRouter;
import com.didi.sdk.app.Program;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PenaltyFlowTest {

    @Before
    public void reset() {
        // Tests read the fake server's call list by position, so calls left over from an earlier
        // test would shift the one treated as last.
        WalletServer.reset();
    }

    /** The review's link opens its pages in turn; the last one ends with 1001, which unwinds the pages before it. */
    @Test
    public void reviewGoesThroughItsPagesAndUnwinds() {
        Activity income = Program.open("99onetravel://one/penalty?governanceId=g1");
        assertTrue(income instanceof PenaltyIncomeActivity);
        // Settles first so texts loaded from the server are on screen before they are collected.
        Program.settle();
        List<String> texts = Program.texts(income);
        assertTrue(texts.toString(), texts.contains("Monthly income") && texts.contains("R$ 1.000 to R$ 3.000"));
        // Confirm starts disabled while no option is checked.
        assertFalse(income.findViewById(R.id.btn_confirm).isEnabled());

        ((RadioGroup) income.findViewById(R.id.ll_content)).check(1);
        // Checking the child with id 1 in the group is what enables confirm.
        assertTrue(income.findViewById(R.id.btn_confirm).isEnabled());
        income.findViewById(R.id.btn_confirm).performClick();
        Program.settle();
        // The click starts the result page for a result, so the intent is read from the income
        // page's started-for-result queue; step is passed as the string "1".
        Intent next = shadowOf(income).getNextStartedActivityForResult().intent;
        assertEquals(PenaltyResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("step"));
        // The most recent call to the fake server is the one confirm sent, and its body must carry
        // type "mid".
        assertEquals("mid", WalletServer.INSTANCE.getCalls().get(WalletServer.INSTANCE.getCalls().size() - 1).getSecond().get("type").getAsString());

        // Robolectric does not launch a started activity by itself, so the result page is built by
        // hand from the captured intent.
        Activity result = Robolectric.buildActivity(PenaltyResultActivity.class, next).setup().get();
        Program.settle();
        assertTrue(Program.texts(result).contains("The documents sent are not readable"));
        result.findViewById(R.id.btn_confirm).performClick();
        assertTrue(result.isFinishing());
        assertEquals(1001, shadowOf(result).getResultCode());

        // Hands the 1001 back to the income page as the system would, and the page must then
        // finish with the same code.
        shadowOf(income).receiveResult(next, 1001, null);
        Program.settle();
        assertTrue(income.isFinishing());
        assertEquals(1001, shadowOf(income).getResultCode());
    }

    @Test
    public void unknownReviewOpensNothingAndSaysWhy() {
        Activity launcher = Program.launch();
        // Started from the launcher through DRouter rather than Program.open, so an unknown id
        // shows up as a toast and as no started activity, not as a resolved page.
        com.didi.drouter.api.DRouter.build("99onetravel://one/penalty?governanceId=nope").start(launcher);
        Program.settle();
        assertEquals("no such review", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void pageWithoutAReviewFinishesWith1001() {
        // With no governance id set, the result page finishes itself during setup with 1001
        // instead of showing content.
        PenaltyRouter.Companion.setGovernanceId(null);
        Activity result = Robolectric.buildActivity(PenaltyResultActivity.class).setup().get();
        assertTrue(result.isFinishing());
        assertEquals(1001, shadowOf(result).getResultCode());
    }
}
