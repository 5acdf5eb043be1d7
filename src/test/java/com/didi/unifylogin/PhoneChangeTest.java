/*
 * Drives the sign-in flow screen through phone changes and new-number checks against the login
 * server's replacement, asserting on screen texts, toasts, activity results, the stored phone and
 * the server's accounts. changePhone signs in and reaches the flow from the account page, while
 * byIdNumber and the new-cell tests start LoginActivity directly with a scene extra. Every step
 * goes through enter or tap, and both end in answered, which runs the main looper until no
 * ProgressBar is shown, so each assertion sees the page after the server's reply. Views are
 * located by find, a depth-first search over shown views only.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.app.Program;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.view.LoginActivity;
import com.didichuxing.foundation.rpc.server.LoginServer;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The phone change (from the account page's phone row) and the new-number check, through the sign-in flow screen, on the login server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest {

    @Before
    public void resetServer() {
        // Tests move numbers between accounts 7001, 7002 and 7003, so server state is reset before
        // each one.
        LoginServer.reset();
    }

    @Test
    public void signedInUserMovesTheAccountToANewNumber() throws Exception {
        Activity flow = changePhone("ticket-7001", "7001", "5511999990000");
        // The current number's code comes first; only then does the page ask for the new number.
        enter(flow, LoginServer.lastCode("5511999990000"));
        assertTrue(Program.texts(flow).contains("Enter your new number"));

        // The same number, typed another way, stays on the page.
        enter(flow, "+55 (11) 99999-0000");
        // "+55 (11) 99999-0000" reduces to the digits 5511999990000, the current number, so it is
        // refused with a toast and the page stays.
        assertEquals("The new number is the same as the current one", ShadowToast.getTextOfLatestToast());
        assertTrue(Program.texts(flow).contains("Enter your new number"));

        enter(flow, "55 11 95555-0000");
        // "55 11 95555-0000" reduces to 5511955550000, which the code page then shows.
        assertTrue(Program.texts(flow).contains("5511955550000"));
        enter(flow, LoginServer.lastCode("5511955550000"));
        assertTrue(flow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
        // Success updates both the local store and the server's account.
        assertEquals("5511955550000", LoginStore.getInstance().getPhone());
        assertEquals("5511955550000", LoginServer.account("7001").getString("cell"));
    }

    @Test
    public void newNumberCheckHandsBackItsKeyAfterAWrongCodeAndAVoiceCall() {
        // The scene travels as the enum constant's name in an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_SCENE, LoginScene.SCENE_VERIFY_NEW_CELL.name());
        Activity flow = Program.start(intent);
        answered(flow);
        enter(flow, "5511944440000");
        String smsCode = LoginServer.lastCode("5511944440000");
        assertNotNull(smsCode);

        tap(flow, "Didn't get the code?");
        tap(flow, "Get the code by a voice call");
        // lastCode returns the latest code sent to the number, so after the voice call this is the
        // voice code, not the SMS one.
        String voiceCode = LoginServer.lastCode("5511944440000");

        // Picks a code that surely differs from the voice code: 111111 if the voice code is
        // 000000, else 000000.
        enter(flow, voiceCode.equals("000000") ? "111111" : "000000");
        assertEquals("The code is wrong", ShadowToast.getTextOfLatestToast());
        // A wrong code empties the field and keeps the flow open.
        assertEquals("", field(flow).getText().toString());
        assertFalse(flow.isFinishing());

        enter(flow, voiceCode);
        assertTrue(flow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
        // The new-number check hands back a non-empty verify_code_key in the result intent.
        assertFalse(shadowOf(flow).getResultIntent().getStringExtra("verify_code_key").isEmpty());
    }

    @Test
    public void noVoiceCallWhereTheNumberHasNone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_SCENE, LoginScene.SCENE_VERIFY_NEW_CELL.name());
        Activity flow = Program.start(intent);
        answered(flow);
        // For this number the help menu is expected to offer no voice call option.
        enter(flow, "525599990000");
        tap(flow, "Didn't get the code?");
        assertFalse(Program.texts(flow).contains("Get the code by a voice call"));
    }

    @Test
    public void changeByIdNumberMovesTheAccountOnlyForAKnownIdNumber() throws Exception {
        // An ID number of eleven zeros matches no account, so the code step fails with status 1 on
        // the popup event.
        Activity flow = byIdNumber("00000000000", "5511933330000");
        enter(flow, LoginServer.lastCode("5511933330000"));
        assertEquals("The ID number matches no account", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(flow).getText().toString());
        assertEquals(1, lastEvent("ibt_gd_brchangephone_verify_status_popup_sw").attrs.get("status"));
        assertFalse(flow.isFinishing());

        // A second flow is started; the first, refused one is left open.
        flow = byIdNumber("98765432100", "5511933330000");
        enter(flow, LoginServer.lastCode("5511933330000"));
        assertTrue(flow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
        // lastEvent takes the newest matching event, so status 0 comes from this second attempt.
        assertEquals(0, lastEvent("ibt_gd_brchangephone_verify_status_popup_sw").attrs.get("status"));
        assertEquals("5511933330000", LoginServer.account("7002").getString("cell"));
    }

    @Test
    public void numberOfAnotherAccountMovesOnlyAfterTheUserAgrees() throws Exception {
        Activity flow = changePhone("ticket-7001", "7001", "5511999990000");
        // The new number here belongs to account 7002, which triggers the move confirmation
        // dialog.
        moveTo(flow, "5511999990000", "5511988880000");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This number belongs to another account. Move it to yours?",
                shadowOf(dialog).getMessage().toString());
        assertFalse(flow.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the move request that the positive button sends.
        answered(flow);
        assertTrue(flow.isFinishing());
        assertEquals("5511988880000", LoginServer.account("7001").getString("cell"));
        // The number leaves account 7002, whose cell becomes an empty string.
        assertEquals("", LoginServer.account("7002").getString("cell"));
    }

    @Test
    public void dueRealNameCheckStartsTheCheckAndKeepsTheNumber() throws Exception {
        Activity flow = changePhone("ticket-7003", "7003", "5521977770000");
        // For account 7003 a real-name check is due, so the move stops before changing the number.
        moveTo(flow, "5521977770000", "5521966660000");
        List<String> checks = CertificationController.getRequests();
        // The newest certification request names the current number, not the new one.
        assertEquals("5521977770000", checks.get(checks.size() - 1));
        assertNotNull(lastEvent("tone_p_x_real_name_auth_sw"));
        assertFalse(flow.isFinishing());
        assertEquals("5521977770000", LoginServer.account("7003").getString("cell"));
    }

    @Test
    public void expiredCheckOfTheCurrentNumberGoesBackToItsCode() {
        Activity flow = changePhone("ticket-7004", "7004", "525512340000");
        enter(flow, LoginServer.lastCode("525512340000"));
        enter(flow, "525512349999");
        String code = LoginServer.lastCode("525512349999");
        // 660 idle steps pass between sending the new number's code and entering it, which expires
        // the check of the current number.
        Program.idle(11 * 60);
        enter(flow, code);
        assertFalse(flow.isFinishing());
        List<String> texts = Program.texts(flow);
        // The flow returns to the current number's code page rather than finishing.
        assertTrue(texts.contains("Enter the code"));
        assertTrue(texts.contains("525512340000"));
    }

    /** Signed in, taps the account page's phone row: the phone change opens. */
    private static Activity changePhone(String ticket, String uid, String phone) {
        // Token and phone are saved before launch so that the account page shows this phone in its
        // row.
        LoginStore.getInstance().setAndSaveToken(ticket, uid);
        LoginStore.getInstance().setAndSavePhone(phone);
        FragmentActivity host = (FragmentActivity) Program.launch();
        Program.open("99onetravel://one/sidebar/account");
        // The account page is the fragment tagged "editaccount"; the tap lands on the parent of
        // the phone's text view, which is the row itself.
        View page = host.getSupportFragmentManager().findFragmentByTag("editaccount").getView();
        ((View) Program.findText(page, phone).getParent()).performClick();
        // The row's intent is only recorded by the shadow, so Program.start launches it
        // explicitly.
        Activity flow = Program.start(shadowOf(host).getNextStartedActivity());
        answered(flow);
        assertTrue(Program.texts(flow).contains(phone));
        return flow;
    }

    /** Gives the current number's code, the new number and its code. */
    private static void moveTo(Activity flow, String current, String newCell) {
        // Three steps in order: the current number's code, the new number, then the code sent to
        // it.
        enter(flow, LoginServer.lastCode(current));
        enter(flow, newCell);
        enter(flow, LoginServer.lastCode(newCell));
    }

    private static Activity byIdNumber(String idNum, String newCell) {
        // The scene, the new cell and the ID number are all passed as extras.
        Activity flow = Program.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_SCENE, LoginScene.SCENE_CHANGE_PHONE_WITH_CODE.name())
                .putExtra(LoginActivity.EXTRA_CELL, newCell)
                .putExtra(LoginActivity.EXTRA_ID_NUM, idNum));
        answered(flow);
        return flow;
    }

    private static OmegaSDKAdapter.Event lastEvent(String id) {
        OmegaSDKAdapter.Event last = null;
        for (OmegaSDKAdapter.Event e : OmegaSDKAdapter.getEvents()) {
            if (e.eventId.equals(id)) {
                last = e;
            }
        }
        return last;
    }

    /** Types into the page's field and taps Next. */
    public static void enter(Activity flow, String text) {
        // field returns the first shown EditText, so the page must show one or this throws.
        field(flow).setText(text);
        tap(flow, "Next");
    }

    private static void tap(Activity flow, String label) {
        // Only a shown Button whose text equals the label matches; a missing button throws here.
        find(flow.findViewById(android.R.id.content), Button.class, label).performClick();
        answered(flow);
    }

    /** Runs the main looper until no page shows its loading: the login calls answered. */
    private static void answered(Activity flow) {
        // The deadline is five seconds of real time.
        long end = System.currentTimeMillis() + 5000;
        do {
            // Runs every task queued on the main looper, including UI updates posted by the
            // server's replies.
            shadowOf(Looper.getMainLooper()).idle();
            if (find(flow.findViewById(android.R.id.content), ProgressBar.class, null) == null) {
                // One more program step lets whatever the reply scheduled settle before the caller
                // asserts.
                Program.idle(1);
                return;
            }
            try {
                // A short real sleep gives replies from other threads time to post to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        // Reached only if a ProgressBar stayed visible for the whole five seconds.
        throw new AssertionError("no answer from the login server");
    }

    private static EditText field(Activity flow) {
        return find(flow.findViewById(android.R.id.content), EditText.class, null);
    }

    /**
     * Pre-order depth-first search that returns the first shown view of the type, or null; with a
     * label, the view is cast to Button to compare its text.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.isShown()
                && (text == null || text.equals(((Button) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
