/*
 * Opens the wallet's account-linking pages by deep link and checks what they show for the answers
 * of the fake WalletServer, which is reset before each test. The server records every call, so
 * polls() can count the sign/poll requests and show when polling has stopped.
 */
package com.didi.payment.paymethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.payment.server.WalletServer;
import com.didi.sdk.app.Program;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SignChannelTest {

    @Before
    public void reset() {
        WalletServer.reset();
    }

    /** Unlinking PayPal: the server's hint once, its error for an account no longer linked. */
    @Test
    public void paypalCancelShowsTheServersAnswer() {
        Activity page = Program.open("99onetravel://one/paypal_sign");
        // The first Unlink shows the server's hint. The second, made on an account that is no
        // longer linked, shows the server's error.
        Program.findText(page.getWindow().getDecorView(), "Unlink").performClick();
        Program.settle();
        assertTrue(Program.texts(page).contains("The account is no longer linked"));
        Program.findText(page.getWindow().getDecorView(), "Unlink").performClick();
        Program.settle();
        assertTrue(Program.texts(page).contains("This account is not linked"));
    }

    /** Back from PayPay's page, the result is polled every 2 s; polling stops once the server says signed. */
    @Test
    public void paypayPollStopsAtTheSignedStatus() {
        // action, times and seconds come from the query. The check after a further settle(10)
        // shows that no poll follows once Linked appears.
        Activity page = Program.open("99onetravel://one/paypay_sign?action=poll&times=5&seconds=2");
        settle(6);
        assertTrue(Program.texts(page).contains("Linked"));
        int polls = polls();
        // At least two polls ran before the page showed Linked, and the count must stay the same
        // afterwards.
        assertTrue(polls >= 2);
        settle(10);
        assertEquals(polls, polls());
    }

    /** The polls of these seconds, each answered. */
    private static void settle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            Program.settle();
        }
    }

    private static int polls() {
        int polls = 0;
        for (kotlin.Pair<String, com.google.gson.JsonObject> call : WalletServer.INSTANCE.getCalls()) {
            // Only sign/poll calls count, and calls to any other endpoint are skipped.
            polls += call.getFirst().equals("sign/poll") ? 1 : 0;
        }
        return polls;
    }

    @Test
    public void paypalPollReportsFailure() {
        // The failed state is set before the page opens, so the polls are answered with it and the
        // page shows Linking failed.
        WalletServer.setSignState(183, "failed");
        Activity page = Program.open("99onetravel://one/paypal_sign?action=poll&times=2&seconds=1");
        settle(3);
        assertTrue(Program.texts(page).contains("Linking failed"));
    }
}
