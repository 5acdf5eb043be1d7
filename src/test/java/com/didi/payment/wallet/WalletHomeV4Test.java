/*
 * Opens the v4 wallet home through its deep link and checks its texts and the header bar's fade as
 * the list scrolls. It also checks that the home request carries the signed-in user's uid, token
 * and country, and that the amount eye is kept per user. The @After method signs out and clears
 * the country so one test's login does not carry into the next. openHome opens a home, then
 * asserts on the last home/v4 body that WalletServer recorded.
 */
package com.didi.payment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.payment.server.WalletServer;
import com.didi.sdk.app.Program;
import com.didi.sdk.nation.NationTypeUtil;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.store.LoginStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletHomeV4Test {

    /** The wallet home link opens the v4 page: title, menu, cards; the header shows in as the list scrolls. */
    @Test
    public void homeShowsItsCardsAndHeaderFadesOnScroll() {
        Activity home = Program.open("99onetravel://one/wallet_home");
        Program.settle();
        List<String> texts = Program.texts(home);
        for (String shown : new String[] {"Hi, Ana", "Help", "Settings", "Your account is limited", "$ 1,250.00", "Top up"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        View bar = home.findViewById(R.id.v_bar);
        // At scroll 0 the bar is fully transparent.
        assertEquals(0f, bar.getAlpha(), 0f);
        RecyclerView list = home.findViewById(R.id.v_content_v4);
        // Scrolls the list by 100 px and idles a second so the scroll handling runs; the bar is
        // then expected at half opacity.
        list.scrollBy(0, 100);
        Program.idle(1);
        assertEquals(0.5f, bar.getAlpha(), 0.01f);
    }

    @After
    public void signOut() {
        // Clears the login and the country after each test, since both outlive a single activity.
        LoginStore.getInstance().loginOutClean();
        NationTypeUtil.getNationComponentData().setLocCountry("");
    }

    /** Two accounts one after the other: the home asks for the signed-in user's page, and each keeps their own amount eye. */
    @Test
    public void eachSignedInUserGetsTheirPageAndKeepsTheirEye() {
        NationTypeUtil.getNationComponentData().setLocCountry("MX");
        // Signs in as 7001 before the home opens, so the request can carry that uid and ticket.
        OneLoginFacade.getFunction().loginSuccess(null, "ticket-7001", "7001");
        Activity first = openHome("7001", "ticket-7001");
        first.findViewById(R.id.imgMore).performClick();
        // Hides amounts while 7001 is signed in.
        assertEquals(View.GONE, first.findViewById(R.id.tvBalanceAmount).getVisibility());

        OneLoginFacade.getFunction().loginSuccess(first, "ticket-7004", "7004");
        // 7004 has never used the eye, so the amount shows for that user.
        assertEquals(View.VISIBLE, openHome("7004", "ticket-7004").findViewById(R.id.tvBalanceAmount).getVisibility());
        OneLoginFacade.getFunction().loginSuccess(first, "ticket-7001", "7001");
        // Back as 7001, the amount is hidden again, so the eye choice is kept per uid.
        assertEquals(View.GONE, openHome("7001", "ticket-7001").findViewById(R.id.tvBalanceAmount).getVisibility());
    }

    private static Activity openHome(String uid, String token) {
        Activity home = Program.open("99onetravel://one/wallet_home");
        Program.settle();
        JsonObject sent = null;
        for (kotlin.Pair<String, JsonObject> call : WalletServer.INSTANCE.getCalls()) {
            // Keeps the last home/v4 body, which belongs to the home just opened, since earlier
            // opens in the same test also recorded theirs; if none was recorded, sent stays null
            // and the next line fails.
            sent = call.getFirst().equals("home/v4") ? call.getSecond() : sent;
        }
        assertEquals(uid, sent.get("uid").getAsString());
        assertEquals(token, sent.get("token").getAsString());
        assertEquals("MX", sent.get("country").getAsString());
        return home;
    }
}
