/*
 * Drives CommonPwdDialog over the launched app. show builds the dialog with a card id and the
 * scene pay in its arguments and attaches a listener that records each dismissal code in
 * dismissed. It then commits the dialog before returning. Typing a PIN is enough to start
 * verification, so the tests wait with Async.until for a dismissal or a text change and press no
 * submit button. limitSheet looks for a BottomDialog that has a view, which tells a shown sheet
 * apart from one that came back without a view after a recreate.
 */
package com.didiglobal.pay.paysecure.prepaidcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.app.Program;
import com.start3dmidia.digital.R;

import global.didi.pay.Async;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The prepaid card's PIN dialog over the running app, checked by the payment-security server. */
@RunWith(RobolectricTestRunner.class)
public class CommonPwdDialogTest {
    /**
     * Dismissal codes in the order the dialog reported them; each test expects exactly one.
     */
    private final List<Integer> dismissed = new ArrayList<>();
    /**
     * The current host activity. limitSheet reads its fragment manager, so a recreate must assign
     * the new activity here.
     */
    private FragmentActivity host;

    private CommonPwdDialog show(String cardId) {
        host = (FragmentActivity) Program.launch();
        CommonPwdDialog dialog = new CommonPwdDialog();
        Bundle args = new Bundle();
        args.putString("card_id", cardId);
        args.putString("scene", "pay");
        dialog.setArguments(args);
        dialog.setDismissListener(dismissed::add);
        dialog.show(host.getSupportFragmentManager(), "pwd");
        // Running the pending transaction creates the dialog's view before type or findViewById
        // touch it.
        host.getSupportFragmentManager().executePendingTransactions();
        Program.idle(1);
        return dialog;
    }

    private static void type(CommonPwdDialog dialog, String pin) {
        ((EditText) dialog.requireView().findViewById(R.id.cp_common_pwd_editview)).setText(pin);
    }

    @Test
    public void theRightPinIsVerifiedAndReportedOnDismiss() {
        CommonPwdDialog dialog = show("pc_001");
        type(dialog, "1357");
        Async.until(() -> !dismissed.isEmpty(), 5);
        assertEquals(List.of(CommonPwdDialog.VERIFY_SUCCESS), dismissed);
    }

    @Test
    public void wrongPinsShowWhyThenTheLimitSheetClosesAsAFailure() {
        CommonPwdDialog dialog = show("pc_002");
        TextView desc = dialog.requireView().findViewById(R.id.text_desc);
        type(dialog, "0000");
        Async.until(() -> desc.getText().toString().startsWith("Incorrect"), 5);
        // Three wrong PINs are allowed. After the first the message reads 2 attempts left, after
        // the second 1 attempt, and the third brings up the limit sheet instead of a message.
        assertEquals("Incorrect PIN, 2 attempts left", desc.getText().toString());
        // A wrong PIN clears the field, so the next PIN is typed into an empty box.
        assertEquals("", ((EditText) dialog.requireView().findViewById(R.id.cp_common_pwd_editview)).getText().toString());
        type(dialog, "1111");
        Async.until(() -> desc.getText().toString().contains("1 attempt"), 5);
        type(dialog, "2222");
        Async.until(() -> limitSheet() != null, 5);
        BottomDialog sheet = limitSheet();
        assertNotNull(sheet);
        assertEquals("Too many incorrect PINs. Reset your PIN to use this card",
                ((TextView) sheet.requireView().findViewById(R.id.bottom_dialog_message)).getText().toString());
        // Pressing the sheet's button is expected to close the PIN dialog with VERIFY_FAILED as
        // its only dismissal code.
        sheet.requireView().findViewById(R.id.bottom_dialog_button).performClick();
        Program.idle(1);
        assertEquals(List.of(CommonPwdDialog.VERIFY_FAILED), dismissed);
    }

    @Test
    public void theLimitSheetTurnedWithTheScreenClosesInsteadOfComingBackEmpty() {
        host = (FragmentActivity) Program.launch();
        // The sheet is shown directly, with no PIN dialog, so that only its own behavior across a
        // recreate is tested.
        new BottomDialog("Too many incorrect PINs", null).show(host.getSupportFragmentManager(), "");
        Program.idle(1);
        assertNotNull(limitSheet());
        host = (FragmentActivity) Program.recreate(host);
        // After the recreate, limitSheet finds no BottomDialog with a view, so the sheet has
        // closed rather than coming back empty.
        assertNull(limitSheet());
    }

    @Test
    public void closingReportsAClose() {
        CommonPwdDialog dialog = show("pc_001");
        dialog.requireView().findViewById(R.id.close).performClick();
        Program.idle(1);
        assertEquals(List.of(CommonPwdDialog.CLOSE_DIALOG), dismissed);
    }

    private BottomDialog limitSheet() {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // A fragment without a view is skipped, so a dismissed or never-created sheet counts
            // as absent.
            if (f instanceof BottomDialog && f.getView() != null) {
                return (BottomDialog) f;
            }
        }
        return null;
    }
}
