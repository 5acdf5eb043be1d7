package com.didi.wallet.delete.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.didi.passenger.R;
import com.didi.payment.server.WalletServer;
import com.didi.payment.wallet.global.wallet.view.view.WalletHomeActivity;
import com.didi.sdk.app.Program;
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
        WalletServer.reset();
    }

    private static Activity open() {
        return Program.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), DeleteAccountActivity.class.getName()));
    }

    @Test
    public void aBalanceBlocksDeletionAndConfirmGoesToWalletHome() {
        Activity page = open();
        assertTrue(Program.texts(page).contains("Before you delete your wallet account"));
        assertTrue(Program.texts(page).contains("Empty balance"));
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
        assertFalse(confirm.isEnabled());
        page.findViewById(R.id.tv_service_protocol_tip).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.ck_service_protocol)).isChecked());
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Program.idle(1);
        Dialog drawer = ShadowDialog.getLatestDialog();
        assertTrue(drawer.isShowing());
        assertTrue(Program.texts(drawer.getWindow().getDecorView()).contains("Delete your account?"));

        page.findViewById(R.id.tv_service_protocol_desp_url).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("https://help.example/wallet/delete-account", web.getDataString());
    }
}
