/*
 * Checks two card-form helpers without their real pages. SurveyDialogManager asks a failure survey
 * after a failed bind. WatchViewHelper watches the add-card fields and decides whether commit is
 * enabled. The watcher test builds plain views itself and hands them to initView before watch
 * starts listening.
 */
package com.didi.payment.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.didi.payment.creditcard.global.utils.CheckViewHelper;
import com.didi.payment.creditcard.global.utils.SurveyDialogManager;
import com.didi.payment.creditcard.global.utils.WatchViewHelper;
import com.didi.payment.creditcard.global.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;
import com.didi.payment.server.WalletServer;
import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardFormHelpersTest {

    /** The survey service found by its alias asks the failure survey once after a failed bind. */
    @Test
    public void surveyShowsOnFailureOnce() {
        WalletServer.reset();
        Activity page = Program.launch();
        SurveyDialogManager manager = new SurveyDialogManager();
        // Takes the success and failure plan ids, and settle lets that preparation finish before
        // any show.
        manager.prepareForSurveyDialog("bind_success_plan", "bind_failure_plan");
        Program.settle();
        // With no sign number or status set, the bind counts as still going and no dialog is
        // shown.
        assertFalse("a bind that is still going asks nothing", manager.showSurveyDialog(1, page));
        manager.setSignNo("s-9");
        manager.setSignStatus("failure_status", "E42");
        // A failure status with a sign number makes the first call show the survey.
        assertTrue(manager.showSurveyDialog(1, page));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("What went wrong?", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        // The same manager does not ask a second time.
        assertFalse(manager.showSurveyDialog(1, page));
    }

    /** The add-card watchers: a full valid form enables commit; a BIN the bin rule marks shows the type choice; a black BIN is an error. */
    @Test
    public void watchersEnableCommitAndCheckTheBin() {
        Activity page = Program.launch();
        CardEditText card = new CardEditText(page);
        card.setId(R.id.v2_et_card);
        CardEditText date = new CardEditText(page);
        CardEditText cvv = new CardEditText(page);
        CardTypeSelectView select = new CardTypeSelectView(page);
        // The type choice starts hidden, so any later visibility comes from the watcher.
        select.setVisibility(View.GONE);
        View line = new View(page);
        TextView commit = new TextView(page);
        // The bin rule returns 1 for any number starting with 5 and 0 otherwise, and the check
        // helper is given 400000 as the black BIN.
        WatchViewHelper helper = new WatchViewHelper(bin -> bin.startsWith("5") ? 1 : 0, new CheckViewHelper("400000"));
        helper.initView(card, date, cvv, select, line, commit);
        helper.watch();

        card.setText("4242424242424242");
        date.setText("12/30");
        cvv.setText("123");
        assertTrue(commit.isEnabled());
        // The watcher reformats the number into groups of four.
        assertEquals("4242 4242 4242 4242", card.getText().toString());

        card.setText("5555555555554444");
        assertEquals(View.VISIBLE, select.getVisibility());
        // A BIN the rule marks shows the type choice and turns commit off until a type is picked.
        assertFalse("the type must be chosen", commit.isEnabled());
        // Picking type 1001 re-enables commit, with the same date and CVV still in place.
        select.check(1001);
        assertTrue(commit.isEnabled());

        card.setText("400000");
        // The black BIN marks the field as in error, toasts the black-card tip and disables
        // commit.
        assertTrue(card.isError());
        assertEquals(page.getString(R.string.black_card_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(commit.isEnabled());
    }
}
