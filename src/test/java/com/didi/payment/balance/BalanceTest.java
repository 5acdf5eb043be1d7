/*
 * Opens the wallet balance page and the CDI detail page by their routes and checks what they show
 * and how they react to taps and drags. Each test starts from WalletServer.reset(). Each opens its
 * page with Program.open and calls Program.settle before reading texts or views.
 */
package com.didi.payment.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.didi.payment.balance.ui.widget.BalanceScrollView;
import com.didi.payment.kycservicecenter.KycSignActivity;
import com.didi.payment.server.WalletServer;
import com.didi.payment.wallet.global.utils.WalletSPUtils;
import com.didi.sdk.app.Program;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BalanceTest {

    @Before
    public void reset() {
        WalletServer.reset();
    }

    /** The balance page: the asset card with the frozen rows made from the blocked balance, profits, the marketing flipper, the Pix guide. */
    @Test
    public void balancePageShowsItsCards() {
        Activity page = Program.open("99onetravel://one/balance");
        Program.settle();
        // Texts are matched whole, so the trailing space in "Earning 100% of CDI " must match the
        // shown text exactly.
        List<String> texts = Program.texts(page);
        for (String shown : new String[] {"My balance", "R$", "1.250,00", "Top up", "Earning 100% of CDI ",
                "Blocked by court order", "R$ 50,00", "Total", "Earned this month", "R$ 12,40",
                "Earn R$ 20 per invite", "Cash out with Pix", "100% of CDI", "Cash out now", "Cash out instantly, any day.",
                "Pix transfers", "Higher limits", "Unlock", "Why verify"}) {
            // The message lists every text on the page, so a failure shows what was there instead.
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        ViewFlipper flipper = page.findViewById(R.id.view_flipper_resource);
        assertEquals(2, flipper.getChildCount());
        // Two marketing cards are loaded, and the flipper is already cycling through them.
        assertTrue(flipper.isFlipping());
        // Showing the daily bubble stores the next allowed show time for user "1", and that time
        // must lie in the future.
        assertTrue("the daily bubble waits until tomorrow",
                WalletSPUtils.getNewBalanceNextTipShowTime(page, "1") > System.currentTimeMillis());
        int[] tip = new int[2];
        int[] anchor = new int[2];
        Program.findText(page.getWindow().getDecorView(), "Your balance earns every day").getLocationInWindow(tip);
        View earning = page.findViewById(R.id.ll_balance_assert_sub_container);
        earning.getLocationInWindow(anchor);
        // The tip's top-left corner must be at or right of the earning container's left edge and
        // at or below its bottom edge.
        assertTrue("the bubble is under the tip it points to", tip[0] >= anchor[0] && tip[1] >= anchor[1] + earning.getHeight());
    }

    /** The KYC guide's "Unlock" opens the KYC flow. */
    @Test
    public void unlockOpensTheKycFlow() {
        Activity page = Program.open("99onetravel://one/balance");
        Program.settle();
        page.findViewById(R.id.tv_balance_assert_btn).performClick();
        Program.settle();
        // Read from Robolectric's record of started activities; nothing is actually launched.
        assertEquals(KycSignActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The CDI detail route: title, totals, effective rows; the expired rows show when their header is tapped. */
    @Test
    public void cdiDetailShowsProfitsAndExpandsTheExpiredOnes() {
        Activity page = Program.open("99onetravel://one/cdi_detail");
        Program.settle();
        List<String> texts = Program.texts(page);
        for (String shown : new String[] {"Your CDI earnings", "R$ 12,40", "Earned this month", "Balance yield",
                "+R$ 2,00", "Expired earnings", "Rules"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // Expired rows stay collapsed until their header is tapped.
        assertFalse(texts.contains("Promotion"));
        page.findViewById(R.id.pre_invalid_profit_title_container).performClick();
        assertTrue(Program.texts(page).contains("Promotion"));
    }

    @Test
    public void scrollViewTakesUpwardDragsOnly() {
        Activity page = Program.open("99onetravel://one/cdi_detail");
        Program.settle();
        BalanceScrollView scroll = page.findViewById(R.id.pre_scroll_view);
        View content = scroll.getChildAt(0);
        // Content three times the view's height gives the scroll view room to scroll.
        content.setMinimumHeight(scroll.getHeight() * 3);
        content.layout(0, 0, scroll.getWidth(), scroll.getHeight() * 3);
        long t = SystemClock.uptimeMillis();
        // Every event uses the same timestamp, and only the y coordinate changes, starting from
        // the down at y 300.
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0)));
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 301, 0)));
        // A move to y 299, one pixel above the down point, is an upward drag and is intercepted;
        // the move to 301 before it was not.
        assertTrue(scroll.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 299, 0)));
    }
}
