/*
 * Checks the v4 wallet home against the fake server's data: the texts it shows, the coupon
 * countdown, the KYC links, hiding amounts, coupon claims, the services drawer, banner and popup
 * reporting, picture colours, the freeze notice, text contrast and red points. Before each test
 * the server is reset and the home is opened again through its deep link. Every test therefore
 * sees the same data, and the call log holds only what opening the home sent. Helpers search the
 * window's view tree for a shown text or for a RecyclerView by adapter type. Picture tests run in
 * native graphics mode so Program.centre reads real drawn pixels.
 */
package com.didi.payment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.payment.balance.FinBalanceActivity;
import com.didi.payment.balance.FinCDIDetailActivity;
import com.didi.payment.kycservicecenter.KycSignActivity;
import com.didi.payment.pix.home.new_.PixHomeActivity;
import com.didi.payment.server.WalletServer;
import com.didi.payment.wallet.global.wallet.penalty.PenaltyIncomeActivity;
import com.didi.payment.wallet.global.wallet.view.view.home.v2.tool.WalletHomeAmountStatus;
import com.didi.payment.wallet.global.wallet.view.view.home.v3.content.RedPointSpUtil;
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.balance.BalanceLabel;
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.banner.BannerBinderAdapter;
import com.didi.payment.wallet_ui.dialog.WalletDialog;
import com.didi.sdk.app.Program;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cards of the wallet home v4 on a screen tall enough for all of them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class WalletHomeCardsTest {

    /**
     * Opened before each test; aSeenRedPointStaysGone replaces it with a reopened home.
     */
    private Activity home;

    @Before
    public void openHome() {
        // The reset comes first so the calls the home makes while opening are the only ones
        // recorded.
        WalletServer.reset();
        home = Program.open("99onetravel://one/wallet_home");
        Program.settle();
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals this
     * one and that isShown(), which also needs every ancestor visible; unlike Program.findText it
     * skips hidden copies. Returns null when nothing matches.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fails the test, listing the visible texts, when the text is not shown, so callers can use
     * the result without a null check.
     */
    private View text(String text) {
        View view = findText(home.getWindow().getDecorView(), text);
        assertTrue(text + " not shown in " + Program.texts(home), view != null);
        return view;
    }

    @Test
    public void everyCardOfTheDataShows() {
        List<String> texts = Program.texts(home);
        for (String shown : new String[] {"Balance", "Verify", "Savings box", "$ 300.00", "Services", "Pay bills",
                "Recharge", "Gift cards", "Insurance", "Gift center", "Coupons for this week", "Ride", "10% off",
                "Claim", "Verify your identity"}) {
            // contains compares whole strings, so each entry must equal one shown TextView's full
            // text, spacing included, as in "$ 300.00".
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /** The week's coupons end in exactly two days (172800000 ms), which read as 02 days, not 03. */
    @Test
    public void aCountdownOfExactlyTwoDaysReadsTwoDays() {
        List<String> texts = Program.texts(home);
        // Checking that "03" is absent catches a countdown that rounds a whole two days up to the
        // next day.
        assertTrue(texts.toString(), texts.contains("02"));
        assertFalse(texts.toString(), texts.contains("03"));
    }

    /** "Verify" on the amount card and on the "Verify your identity" card each open the KYC flow. */
    @Test
    public void verifyLinksOpenTheKycFlow() {
        View card = text("Verify your identity");
        // Climbs from the title text to the first clickable ancestor, because the card's click
        // listener sits above its text.
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        // getNextStartedActivity removes each intent it returns, so the second pass only sees what
        // the second click started.
        for (View verify : new View[] {home.findViewById(R.id.lltTag), card}) {
            verify.performClick();
            Program.settle();
            assertEquals(KycSignActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eyeHidesAmountsKeepsTheChoiceAndTellsTheRows() {
        // imgMore is the eye toggle; after one click the stored flag reads hidden.
        home.findViewById(R.id.imgMore).performClick();
        Program.settle();
        assertFalse(WalletHomeAmountStatus.isShowAmount());
        assertEquals(View.GONE, home.findViewById(R.id.tvBalanceAmount).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivBalanceHide).getVisibility());
        List<String> texts = Program.texts(home);
        assertFalse(texts.toString(), texts.contains("$ 300.00"));
        // The hide reaches each label row: row 0 keeps its title while row 1's title is gone.
        ViewGroup labels = home.findViewById(R.id.balanceLabel);
        assertEquals(View.VISIBLE, labels.getChildAt(0).findViewById(R.id.tv_balance_label_title).getVisibility());
        assertEquals(View.GONE, labels.getChildAt(1).findViewById(R.id.tv_balance_label_title).getVisibility());
    }

    @Test
    public void claimingACouponToastsAndRefreshesItsRow() {
        text("Claim").performClick();
        Program.settle();
        assertEquals("Coupon added to your wallet", ShadowToast.getTextOfLatestToast());
        // Calls the helper directly because text() would fail the test; null means no shown Claim
        // button is left after the row refreshed.
        assertTrue(findText(home.getWindow().getDecorView(), "Claim") == null);
        boolean posted = false;
        // Scans every recorded call, not only the last, since other calls may follow the claim;
        // the |= keeps true once a home/coupon call carrying claim_501 has been seen.
        for (kotlin.Pair<String, JsonObject> call : WalletServer.INSTANCE.getCalls()) {
            posted |= call.getFirst().equals("home/coupon") && call.getSecond().get("buttonCommand").getAsString().equals("claim_501");
        }
        assertTrue(posted);
    }

    @Test
    public void skuTitleOpensTheViewAllDrawer() {
        ((View) text("Services").getParent()).performClick();
        Program.settle();
        // The newest dialog is the drawer that the click on the Services title's row opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WalletDialog && dialog.isShowing());
        // Takes the first RecyclerView in the dialog's tree, since any adapter matches the base
        // class; four items are expected.
        RecyclerView grid = findList(dialog.getWindow().getDecorView(), RecyclerView.Adapter.class);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void bannerCountersAndPopupAreReported() {
        boolean banner = false;
        // Nothing is clicked first, so the banner record must come from the calls made while the
        // home opened; the search looks for a marketing/record body containing "c1".
        for (kotlin.Pair<String, JsonObject> call : WalletServer.INSTANCE.getCalls()) {
            banner |= call.getFirst().equals("marketing/record") && call.getSecond().toString().contains("c1");
        }
        assertTrue(banner);
        // The popup is already showing after the home opens; no step in this test triggers it.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue("the home's popup shows", popup instanceof WalletDialog && popup.isShowing());
        popup.findViewById(R.id.wallet_operation_close).performClick();
        Program.settle();
        assertFalse(popup.isShowing());
        // The close must be the last call recorded, with action "close" and the popup's resource
        // id "r100".
        JsonObject last = WalletServer.INSTANCE.getCalls().get(WalletServer.INSTANCE.getCalls().size() - 1).getSecond();
        assertEquals("close", last.get("action").getAsString());
        assertEquals("r100", last.get("resourceId").getAsString());
    }

    /** The popup shows its picture; a tap on it opens its link and closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void popupShowsItsPictureAndOpensItsLink() {
        Dialog popup = ShadowDialog.getLatestDialog();
        View picture = popup.findViewById(R.id.wallet_operation_image);
        // Compares the ARGB pixel at the centre of the drawn picture with the expected opaque
        // colour.
        assertEquals(0xFFC92A4E, Program.centre(picture));
        picture.performClick();
        Program.settle();
        assertFalse(popup.isShowing());
        // One tap both dismisses the popup and starts the balance page.
        assertEquals(FinBalanceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The floating entry and the banner show their pictures, and each opens its link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void floatAndBannerShowTheirPicturesAndOpenTheirLinks() {
        View entry = home.findViewById(R.id.v_float_v4);
        // Same check as the popup: the colour at the centre of the entry's drawn picture.
        assertEquals(0xFF2E8B57, Program.centre(entry));
        entry.performClick();
        // Read straight after the click with no settle, so the start must happen during the click
        // itself.
        assertEquals(PixHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The banner list is found inside the v4 content list by its adapter type, and child 0 is
        // its first laid-out banner.
        View banner = findList(home.findViewById(R.id.v_content_v4), BannerBinderAdapter.class).getChildAt(0);
        assertEquals(0xFF6A4C93, Program.centre(banner));
        banner.performClick();
        assertEquals(FinCDIDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first list in the view whose adapter is of the type. */
    private static RecyclerView findList(View root, Class<?> adapter) {
        // isInstance is false for a null adapter, so a list with no adapter is passed over; the
        // search goes depth first in child order and returns null when nothing matches.
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void freezeNoticeOpensItsLink() {
        // text() fails the test unless the notice is shown, so the click below only runs once the
        // notice is on screen.
        text("Your account is limited");
        // flNext is the notice's forward control; its link must start the penalty income page.
        home.findViewById(R.id.flNext).performClick();
        Program.settle();
        assertEquals(PenaltyIncomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The top-up text reads on its fill, and the header's menu titles show whole (text measured as drawn). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topUpAndMenuTitlesRead() {
        TextView topUp = (TextView) text("Top up");
        // The cast requires the button's background to be a GradientDrawable, and its default
        // colour is taken as the fill.
        int fill = ((GradientDrawable) topUp.getBackground()).getColor().getDefaultColor();
        // calculateContrast gives 1 for identical colours and 21 for black on white, so a ratio
        // above 2 rejects text nearly the colour of its fill.
        assertTrue(ColorUtils.calculateContrast(topUp.getCurrentTextColor(), fill) > 2);
        for (String title : new String[] {"Help", "Settings"}) {
            TextView menu = (TextView) text(title);
            // The view must be at least as wide as the measured text, so a title clipped or cut
            // short fails.
            assertTrue(title, menu.getWidth() >= menu.getPaint().measureText(title));
        }
    }

    /** A seen red point stays gone when the home opens again. */
    @Test
    public void aSeenRedPointStaysGone() {
        BalanceLabel labels = home.findViewById(R.id.balanceLabel);
        // Before anything is cleared, the first label's height holder carries a red point.
        assertTrue(RedPointSpUtil.hasRedPoint(labels.getChildAt(0).findViewById(R.id.tv_height_holder)));
        // Clearing marks the point as seen in stored state, which the reopened home must read
        // back.
        labels.clearRedPoint();
        // Reopens without resetting the server, so the stored red point state is the only thing
        // that changed.
        home = Program.open("99onetravel://one/wallet_home");
        Program.settle();
        labels = home.findViewById(R.id.balanceLabel);
        assertFalse(RedPointSpUtil.hasRedPoint(labels.getChildAt(0).findViewById(R.id.tv_height_holder)));
    }
}
