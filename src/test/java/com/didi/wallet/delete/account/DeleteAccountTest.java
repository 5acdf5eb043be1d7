/*
 * Exercises the wallet account deletion page against the wallet server's replacement. With a
 * balance the confirm button reads OK and leads to wallet home; with a zero balance it reads
 * Delete account and stays disabled until the agreement is ticked, after which the confirm drawer
 * opens. The full path signs in, sends a code, refuses a wrong code, deletes the account, and then
 * checks that wallet home offers a visible Refresh retry that reloads its v3 home. Each test opens
 * the page through open, and @After clears the server and the login so balances and sessions do
 * not carry over.
 */
package com.didi.wallet.delete.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.passenger.R;
import com.didi.payment.server.WalletServer;
import com.didi.payment.wallet.global.wallet.view.view.WalletHomeActivity;
import com.didi.sdk.app.Program;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.store.LoginStore;
import com.didi.wallet.delete.account.delete.DeleteAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @After
    public void reset() {
        // Balance, codes and recorded calls are reset, and the login is cleared, after each test.
        WalletServer.reset();
        LoginStore.getInstance().loginOutClean();
    }

    private static Activity open() {
        // The activity is started by class name through an intent.
        Activity page = Program.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), DeleteAccountActivity.class.getName()));
        // Settles the page's load so that its texts reflect the server's balance.
        Program.settle();
        return page;
    }

    @Test
    public void aBalanceBlocksDeletionAndConfirmGoesToWalletHome() {
        Activity page = open();
        assertTrue(Program.texts(page).contains("Before you delete your wallet account"));
        // With no balance set, the server's default balance leads to the "Empty balance" step.
        assertTrue(Program.texts(page).contains("Empty balance"));
        // The same view serves as the confirm button; its text changes with the balance, OK here
        // and Delete account at zero.
        TextView confirm = page.findViewById(R.id.iv_contact_icon);
        assertEquals("OK", confirm.getText().toString());
        confirm.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WalletHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEmptyWalletAgreesThenConfirmsInTheDrawer() {
        WalletServer.setAccountBalance(0);
        Activity page = open();
        TextView confirm = page.findViewById(R.id.iv_contact_icon);
        assertEquals("Delete account", confirm.getText().toString());
        // Disabled until the agreement box is checked, and tapping the tip text checks it.
        assertFalse(confirm.isEnabled());
        page.findViewById(R.id.tv_service_protocol_tip).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.ck_service_protocol)).isChecked());
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Program.settle();
        Dialog drawer = ShadowDialog.getLatestDialog();
        assertTrue(drawer.isShowing());
        assertTrue(Program.texts(drawer.getWindow().getDecorView()).contains("Delete your account?"));

        page.findViewById(R.id.tv_service_protocol_desp_url).performClick();
        // The protocol link starts an activity whose data is the help page address.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("https://help.example/wallet/delete-account", web.getDataString());
    }

    /** Delete in the drawer sends a code to the phone; a wrong code is refused, the right one deletes the account, whose wallet home then has no page and offers a retry. */
    @Test
    public void deleteGoesThroughTheCodeToADeletedAccount() {
        // Signs in as uid 7002 so that the server keys the sent code by that uid.
        OneLoginFacade.getFunction().loginSuccess(null, "ticket-7002", "7002");
        WalletServer.setAccountBalance(0);
        Activity page = open();
        page.findViewById(R.id.tv_service_protocol_tip).performClick();
        page.findViewById(R.id.iv_contact_icon).performClick();
        Program.settle();
        Program.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").performClick();
        // Delete in the drawer only records the verify activity's intent, which Program.start then
        // launches.
        Activity verify = Program.start(shadowOf(page).getNextStartedActivity());
        Program.settle();
        // The code field is the second child of the content view's first child.
        EditText code = (EditText) ((ViewGroup) ((ViewGroup) verify.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        String sent = WalletServer.lastCode("7002");
        // Picks a code that surely differs from the sent one: 222222 if the sent code is 111111,
        // else 111111.
        code.setText(sent.equals("111111") ? "222222" : "111111");
        Program.findText(verify.getWindow().getDecorView(), "Delete account").performClick();
        Program.settle();
        assertTrue(Program.texts(verify).contains("The code is not right. Check the last message and try again."));
        code.setText(sent);
        Program.findText(verify.getWindow().getDecorView(), "Delete account").performClick();
        Program.settle();
        assertTrue(Program.texts(verify).contains("Your wallet account was deleted"));

        // version=3 selects the v3 home, which is the endpoint the retry must call.
        Activity home = Program.open("99onetravel://one/wallet_home?version=3");
        Program.settle();
        // The user is still signed in, so wallet home shows no login prompt.
        assertFalse(Program.texts(home).contains("Log in to see your wallet"));
        View retry = Program.findText(home.getWindow().getDecorView(), "Refresh");
        int[] at = new int[2];
        retry.getLocationOnScreen(at);
        // The retry must have height and fit inside the window: its top y plus its height may not
        // pass the decor view's bottom.
        assertTrue(retry.isShown() && retry.getHeight() > 0 && at[1] + retry.getHeight() <= home.getWindow().getDecorView().getHeight());
        // Counts the calls made so far, so the retry's first call sits at index loads.
        int loads = WalletServer.INSTANCE.getCalls().size();
        retry.performClick();
        Program.settle();
        assertEquals("home/v3", WalletServer.INSTANCE.getCalls().get(loads).getFirst());
    }
}
