/*
 * Opens the wallet home deep link with version=3 and checks that the v3 page shows its header and
 * card texts, and that its floating entry draws the expected colour and opens the Pix home. Each
 * test resets WalletServer and opens its own home. The picture test runs in native graphics mode
 * so the drawn pixels are real.
 */
package com.didi.payment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.didi.payment.pix.home.new_.PixHomeActivity;
import com.didi.payment.server.WalletServer;
import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletHomeV3Test {

    /** The wallet home link asking for version 3 opens the v3 page with its header and cards. */
    @Test
    public void v3PageShowsHeaderAndCards() {
        WalletServer.reset();
        Activity home = Program.open("99onetravel://one/wallet_home?version=3");
        Program.settle();
        List<String> texts = Program.texts(home);
        for (String shown : new String[] {"Wallet", "Help", "Balance", "$ 1,250.00", "Cards", "2 cards"}) {
            // Each entry must equal the full text of one visible TextView, currency spacing
            // included.
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /** The v3 page's floating entry shows its picture and opens its link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void floatShowsItsPictureAndOpensItsLink() {
        WalletServer.reset();
        Activity home = Program.open("99onetravel://one/wallet_home?version=3");
        Program.settle();
        View entry = home.findViewById(R.id.v_float);
        // Expects the same centre colour as the v4 float; on this page the entry's id is v_float
        // rather than v_float_v4.
        assertEquals(0xFF2E8B57, Program.centre(entry));
        entry.performClick();
        // Read right after the click with no settle, so the link must start its activity during
        // the click.
        assertEquals(PixHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
