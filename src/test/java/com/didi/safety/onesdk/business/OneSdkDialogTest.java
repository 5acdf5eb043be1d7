/*
 * Shows the verification SDK's dialogs on a launched activity and checks their texts, which
 * listener each button reaches, and the events recorded through OmegaSDKAdapter. The dialogs
 * helper builds one OneSdkDialog with a theme colour, bizCode 7 as logging context, and show and
 * dismiss listeners. Those listeners write into the same list as the button callbacks, so the
 * order of that list shows when each fired. After every show call, a test reads the newest dialog
 * from ShadowDialog.
 */
package com.didi.safety.onesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.sdk.app.Program;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneSdkDialogTest {

    /**
     * Casts the found view to TextView, so the id must name a text view in that dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns the newest recorded event; an empty event list throws an index error.
     */
    private static OmegaSDKAdapter.Event lastEvent() {
        List<OmegaSDKAdapter.Event> events = OmegaSDKAdapter.getEvents();
        return events.get(events.size() - 1);
    }

    private static OneSdkDialog dialogs(Activity activity, List<String> heard) {
        BuryPoint.BusinessParam business = new BuryPoint.BusinessParam();
        // This bizCode must come back in the event attributes, as the quit test checks.
        business.bizCode = 7;
        return new OneSdkDialog(activity).setThemeColor(0xFFFF6600).setLogBusinessParam(business)
                .setShowListener(() -> heard.add("shown")).setDismissListener(() -> heard.add("dismissed"));
    }

    @Test
    public void theQuitConfirmationShowsItsTextsAndQuittingIsHeardAndTracked() {
        Activity activity = Program.launch();
        List<String> heard = new ArrayList<>();
        dialogs(activity, heard).showUserCancelDialog(v -> heard.add("stay"), v -> heard.add("quit"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Quit verification?", text(dialog, R.id.tv_title));
        assertEquals("Your progress will be lost if you quit now.", text(dialog, R.id.tv_content));
        assertEquals("Continue", text(dialog, R.id.tv_ok));
        dialog.findViewById(R.id.tv_cancel).performClick();
        // tv_cancel is the quit button: shown fires first, then the quit callback, then dismissed
        // as the dialog closes.
        assertEquals(List.of("shown", "quit", "dismissed"), heard);
        assertEquals("onesdk_quit_confirm_yes_ck", lastEvent().eventId);
        // The attribute is compared with the Integer 7, so a bizCode recorded as a string would
        // fail.
        assertEquals(7, lastEvent().attrs.get("bizCode"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void captureAndIdCardErrorsShowTheirTextAndTrackTheirCodes() {
        Activity activity = Program.launch();
        List<String> heard = new ArrayList<>();
        OneSdkDialog dialogs = dialogs(activity, heard);
        dialogs.showNoNetDialog(v -> heard.add("ok"));
        Dialog noNet = ShadowDialog.getLatestDialog();
        assertEquals("Something went wrong", text(noNet, R.id.tv_title));
        assertEquals("No network connection. Check your network and try again.", text(noNet, R.id.tv_content));
        noNet.findViewById(R.id.tv_ok).performClick();
        assertEquals("onesdk_upload_error_dialog_ok_ck", lastEvent().eventId);
        // The expected code comes from the OneSdkError.NO_NET constant rather than from a literal.
        assertEquals(OneSdkError.NO_NET.code, lastEvent().attrs.get("code"));

        // The same helper instance shows a second dialog, which becomes the newest one.
        dialogs.showEidTimeoutDialog(v -> heard.add("photo"), v -> heard.add("got it"));
        Dialog eid = ShadowDialog.getLatestDialog();
        // the two-button form adds the hint to take a photo instead
        assertEquals("Reading the ID card timed out.\nYou can also take a photo of your ID card instead.",
                text(eid, R.id.tv_content));
        assertEquals("Take a photo", text(eid, R.id.tv_ok));
        eid.findViewById(R.id.tv_ok).performClick();
        // Only checks membership, since the order of the earlier entries in heard is not checked
        // here.
        assertTrue(heard.contains("photo"));
    }

    @Test
    public void faceSheetsAndTheTaxiDetailReachTheirListeners() {
        Activity activity = Program.launch();
        List<String> heard = new ArrayList<>();
        OneSdkDialog dialogs = dialogs(activity, heard);
        dialogs.showFaceTimeOutDialog(v -> heard.add("retry"), v -> heard.add("quit"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Time is up", text(sheet, R.id.tv_title));
        assertEquals("Try again", text(sheet, R.id.oneSdkMainBtn));
        // On the time-out sheet the secondary button runs the quit callback, which is the first
        // entry in heard.
        sheet.findViewById(R.id.oneSdkSecondaryBtn).performClick();

        dialogs.showFaceUserCancelDialog(v -> heard.add("retry"), v -> heard.add("quit"));
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel.isShowing());
        // The main button runs the retry callback and closes the sheet.
        cancel.findViewById(R.id.oneSdkMainBtn).performClick();
        assertFalse(cancel.isShowing());

        dialogs.showTaxiDetailDialog("Taxi", "Plate ABC-1234", v -> heard.add("ok"), v -> heard.add("cancel"));
        Dialog taxi = ShadowDialog.getLatestDialog();
        assertEquals("Plate ABC-1234", text(taxi, R.id.tv_content));
        assertEquals("Cancel", text(taxi, R.id.tv_cancel));
        taxi.findViewById(R.id.tv_ok).performClick();
        // shown and dismissed appear only around ok, so the show and dismiss listeners fired for
        // the taxi dialog and for neither face sheet.
        assertEquals(List.of("quit", "retry", "shown", "ok", "dismissed"), heard);
    }
}
