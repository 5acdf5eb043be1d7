/*
 * Builds a lone form row outside any layout and calls config twice on the same instance, so the
 * second call must replace what the first set up.
 */
package com.didi.payment.wallet_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.didi.payment.wallet_ui.form.WalletFormItemRadio;
import com.didi.payment.wallet_ui.selector.WalletRadio;
import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletFormItemRadioTest {

    /** The form row shows its title and radio state; an empty title hides the title; taps reach the listener. */
    @Test
    public void configShowsTitleAndRadio() {
        Activity page = Program.launch();
        WalletFormItemRadio row = new WalletFormItemRadio(page);
        boolean[] told = new boolean[1];
        // The listener stores the negation of what it gets: the radio starts checked, so a tap
        // that reports unchecked sets told[0] to true.
        row.config("Pay with balance", true, 1, null, checked -> told[0] = !checked);
        TextView title = row.findViewById(R.id.tv_title);
        WalletRadio radio = row.findViewById(R.id.v_radio);
        assertEquals("Pay with balance", title.getText().toString());
        assertTrue(radio.isChecked());
        radio.performClick();
        assertTrue(told[0]);
        // Reconfiguring with an empty title and a null listener must hide the title view rather
        // than show it empty.
        row.config("", false, 1, null, null);
        assertEquals(View.GONE, title.getVisibility());
    }
}
