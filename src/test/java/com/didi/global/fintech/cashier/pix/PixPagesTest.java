/*
 * Runs the Pix cashier pages end to end under Robolectric: each test launches a host activity,
 * starts a synchronous cashier payment for a fixed trade id, waits for the cashier to start the
 * expected Pix activity and builds that activity from its intent. Payment callbacks add their
 * status to results, so a test can check both what the pages show and what, if anything, the
 * cashier reports at the end. Dialogs and the tutorial view are looked up by their class simple
 * name as fragment tag, and the teardown removes every fragment left on the host.
 */
package com.didi.global.fintech.cashier.pix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.global.fintech.cashier.core.R;
import com.didi.global.fintech.cashier.pix.dialog.GlobalCashierPixTutorialView;
import com.didi.global.fintech.cashier.user.facade.CashierFacade;
import com.didi.global.fintech.cashier.user.model.CashierParam;
import com.didi.sdk.app.Program;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import global.didi.pay.Async;
import global.didi.pay.Started;

@RunWith(RobolectricTestRunner.class)
public class PixPagesTest {
    /**
     * Statuses from the paySync callback, in arrival order; tests wait on it with Async.until
     * before asserting, and it stays empty when the pages report no payment.
     */
    private final List<Integer> results = new ArrayList<>();
    /**
     * Set by pixPage and read by endCashier, so every test has to open its page through pixPage
     * before the teardown runs.
     */
    private FragmentActivity host;

    @After
    public void endCashier() {
        // Each removal is committed at once, allowing state loss, so no fragment from one test is
        // still attached when the next test begins.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            host.getSupportFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
        }
    }

    /** Pays the order through the cashier and opens the Pix page its prepay asks for. */
    private FragmentActivity pixPage(String outTradeId, Class<?> page) {
        host = (FragmentActivity) Program.launch();
        CashierParam param = new CashierParam();
        param.setOutTradeId(outTradeId);
        // Only the status of the cashier's result is kept, so the tests below compare plain
        // integer lists such as [1].
        CashierFacade.getInstance().paySync(host, param, "u-1", r -> results.add(r.getStatus()));
        return next(page);
    }

    private FragmentActivity next(Class<?> page) {
        // Polls until an intent for page has been started, then Started.open and Program.start
        // turn that intent into the returned activity; the same helper follows each hop of a
        // multi-page flow.
        Async.until(() -> started(page) != null, 5);
        FragmentActivity shown = (FragmentActivity) Program.start(Started.open(page));
        // The condition never holds, so this wait ends only when its bound runs out, which gives
        // the new page's posted work time to run before the test reads it.
        Async.until(() -> false, 1);
        return shown;
    }

    private Intent started(Class<?> page) {
        return Started.take(page);
    }

    /**
     * Searches the whole decor view of the window rather than the content view, so text anywhere
     * in the activity's window can be matched.
     */
    private static View find(Activity a, String text) {
        return Program.findText(a.getWindow().getDecorView(), text);
    }

    @Test
    public void pixCodePageShowsTheCodeAndThePaidDialogFinishesThePages() {
        FragmentActivity page = pixPage("trade_pix_code_004", GlobalCashierPixCopyActivity.class);
        String code = ((TextView) page.findViewById(R.id.global_cashier_pix_code)).getText().toString();
        // The code text must start with the fixed prefix and include both this test's trade id and
        // the fixed segment the order is expected to carry; on failure the message shows the whole
        // code.
        assertTrue(code, code.startsWith("000201") && code.contains("trade_pix_code_004") && code.contains("540525.90"));
        // The page shows this dialog itself, under its class simple name, so no test code opens it
        // here.
        GlobalCashierPixCopyDialog dialog = (GlobalCashierPixCopyDialog) page.getSupportFragmentManager()
                .findFragmentByTag(GlobalCashierPixCopyDialog.class.getSimpleName());
        dialog.requireView().findViewById(R.id.global_cashier_pix_dialog_paid).performClick();
        // The paid tap reports asynchronously; after the wait exactly one status, 1, must have
        // arrived and the page must be finishing.
        Async.until(() -> !results.isEmpty(), 5);
        assertEquals(List.of(1), results);
        assertTrue(page.isFinishing());
    }

    @Test
    public void codeDialogCloseStopsWhileLoadingAndCancelsAfter() {
        FragmentActivity page = pixPage("trade_pix_unpaid_006", GlobalCashierPixCopyActivity.class);
        List<String> clicks = new ArrayList<>();
        // A fresh dialog, shown under its own tag, with recording lambdas for the paid, cancel and
        // stop actions in that argument order.
        GlobalCashierPixCopyDialog dialog = GlobalCashierPixCopyDialog.Companion.newInstance();
        dialog.onClick(() -> add(clicks, "paid"), () -> add(clicks, "cancel"), () -> add(clicks, "stop"));
        dialog.show(page.getSupportFragmentManager(), "test");
        page.getSupportFragmentManager().executePendingTransactions();
        View close = dialog.requireView().findViewById(R.id.iv_close);
        // A new dialog starts in its loading state, where close stops the waiting instead of
        // cancelling.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.global_cashier_pix_loading).getVisibility());
        close.performClick();
        // After the Success state the paid view is visible and the same close button cancels, so
        // the clicks read stop then cancel and paid never fires.
        dialog.updateState(com.didi.global.fintech.cashier.pix.contract.GlobalCashierPixState.Success);
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.global_cashier_pix_dialog_paid).getVisibility());
        close.performClick();
        assertEquals(List.of("stop", "cancel"), clicks);
    }

    /**
     * Java lambdas passed as Kotlin function types must return Unit, which this helper does after
     * recording the label.
     */
    private static kotlin.Unit add(List<String> list, String s) {
        list.add(s);
        return kotlin.Unit.INSTANCE;
    }

    @Test
    public void unpaidCodeSaysSoAndStays() {
        FragmentActivity page = pixPage("trade_pix_unpaid_006", GlobalCashierPixCopyActivity.class);
        // For an unpaid trade the paid button only shows a toast; no status reaches results and
        // the page is left open.
        page.findViewById(R.id.global_cashier_pix_paid_btn).performClick();
        Async.until(() -> ShadowToast.getLatestToast() != null, 5);
        assertEquals("We haven't received your payment yet", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void bankPagesLeadToTheBankAndTheConfirmation() {
        FragmentActivity bank = pixPage("trade_pix_bank_005", GlobalCashierPixBankActivity.class);
        // Tapping the bank row starts the details page, whose confirm button starts the
        // confirmation page; next builds each one from the intent its predecessor started.
        find(bank, "Nu Pagamentos").performClick();
        FragmentActivity details = next(GlobalCashierPixDetailsActivity.class);
        assertTrue(Program.texts(details).contains("Nu Pagamentos"));
        details.findViewById(R.id.global_cashier_pix_confirm_btn).performClick();
        FragmentActivity confirm = next(GlobalCashierPixConfirmActivity.class);
        confirm.findViewById(R.id.global_cashier_pix_paid_btn).performClick();
        Async.until(() -> !results.isEmpty(), 5);
        // One paid tap on the last page reports a single status and finishes all three pages of
        // the chain.
        assertEquals(List.of(1), results);
        assertEquals(List.of(true, true, true), List.of(bank.isFinishing(), details.isFinishing(), confirm.isFinishing()));
    }

    /**
     * Native graphics mode makes Program.drawn render real pixels, which the contrast check on the
     * known button needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tutorialReportsBackAndKnown() {
        FragmentActivity bank = pixPage("trade_pix_bank_005", GlobalCashierPixBankActivity.class);
        List<Integer> taps = new ArrayList<>();
        // Each pass opens a fresh tutorial on the bank page and closes it with one of the two
        // buttons; the callback receives 1 for back and 2 for known, in the order the final
        // assertion checks.
        for (int id : new int[] {R.id.iv_back, R.id.btn_known}) {
            GlobalCashierPixTutorialView.Companion.showInstance(bank, i -> {
                taps.add(i);
                return kotlin.Unit.INSTANCE;
            });
            bank.getSupportFragmentManager().executePendingTransactions();
            GlobalCashierPixTutorialView shown = (GlobalCashierPixTutorialView) bank.getSupportFragmentManager()
                    .findFragmentByTag(GlobalCashierPixTutorialView.class.getSimpleName());
            TextView known = shown.requireView().findViewById(R.id.btn_known);
            // Idling first lets the tutorial lay out, so the button has a width and height before
            // its pixels are sampled.
            Program.idle(1);
            // readable: the plain button's text stands out from its background
            int back = Program.drawn(known).getPixel(known.getWidth() / 8, known.getHeight() / 2);
            // Luminance runs from 0 to 1, so the background and the text colour must differ by
            // more than half of that range.
            assertTrue(Math.abs(Color.luminance(back) - Color.luminance(known.getCurrentTextColor())) > 0.5);
            shown.requireView().findViewById(id).performClick();
            bank.getSupportFragmentManager().executePendingTransactions();
        }
        assertEquals(List.of(1, 2), taps);
        // Closing the tutorial either way leaves the bank page in place with its own help text.
        assertTrue(Program.texts(bank).contains("How does it work?"));
    }
}
