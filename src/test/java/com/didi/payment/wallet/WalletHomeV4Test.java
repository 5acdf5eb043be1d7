package com.didi.payment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.app.Program;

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
        Program.idle(1);
        List<String> texts = Program.texts(home);
        for (String shown : new String[] {"Hi, Ana", "Help", "Settings", "Your account is limited", "$ 1,250.00", "Top up"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        View bar = home.findViewById(R.id.v_bar);
        assertEquals(0f, bar.getAlpha(), 0f);
        RecyclerView list = home.findViewById(R.id.v_content_v4);
        list.scrollBy(0, 100);
        Program.idle(1);
        assertEquals(0.5f, bar.getAlpha(), 0.01f);
    }
}
