/*
 * Walks the credit card billing info form from start to finish. A host starts the form for a
 * result, and the phone area comes from the country selection page. The fields are checked as they
 * are typed, and a valid form finishes with result 1401 and the entered info. Each page is built
 * by Robolectric from the intent the previous one started.
 */
package com.didi.payment.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.payment.creditcard.global.v2.activity.CreditCardBillingInfoActivity;
import com.didi.payment.flutter.CountrySelectionActivity;
import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingInfoTest {

    /**
     * Focuses the field, sets its text, then drops focus, as a user typing would. This gives
     * checks that run on text change and checks that run on focus loss both a chance to run.
     */
    private static void type(Activity page, int id, String text) {
        EditText field = page.findViewById(id);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    /** A card page opens the form; the area comes from the country page; valid fields hand back 1401 and the info. */
    @Test
    public void formChecksTakesTheAreaAndHandsBackTheInfo() {
        Activity host = Program.launch();
        CreditCardBillingInfoActivity.Companion.startActivity(host, "Same as on your bill");
        // Read from the started-for-result record, so the form must be started for a result.
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(CreditCardBillingInfoActivity.class, open).setup().get();
        assertEquals("Same as on your bill", ((TextView) form.findViewById(R.id.tv_billingInfo)).getText().toString());
        // Confirm starts disabled while the form is empty.
        assertFalse(form.findViewById(R.id.tv_billingInfoConfirm).isEnabled());

        form.findViewById(R.id.et_billingInfoPhoneArea).performClick();
        Intent country = shadowOf(form).getNextStartedActivity();
        assertEquals(CountrySelectionActivity.class.getName(), country.getComponent().getClassName());
        Activity countries = Robolectric.buildActivity(CountrySelectionActivity.class, country).setup().get();
        // The label holds two spaces between the name and the code, and it must match exactly.
        View mexico = Program.findText(countries.getWindow().getDecorView(), "México  +52");
        mexico.performClick();
        assertTrue(countries.isFinishing());
        // Nothing is passed back with receiveResult, yet the form shows +52 once the country page
        // finishes.
        assertEquals("+52", ((TextView) form.findViewById(R.id.et_billingInfoPhoneArea)).getText().toString());

        type(form, R.id.et_billingInfoCardName, "Ana 2");
        // A name with a digit shows the name error, and a letters-only name hides it again.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_billingInfoCardNameError).getVisibility());
        type(form, R.id.et_billingInfoCardName, "Ana Souza");
        assertEquals(View.GONE, form.findViewById(R.id.tv_billingInfoCardNameError).getVisibility());
        type(form, R.id.et_billingInfoPhoneNum, "5512345678");
        type(form, R.id.et_billingInfoEmail, "ana@mail.com");
        type(form, R.id.et_billingInfoAddress, "Rua A, 100");
        // With area, name, phone, email and address filled, confirm becomes enabled.
        assertTrue(form.findViewById(R.id.tv_billingInfoConfirm).isEnabled());
        form.findViewById(R.id.tv_billingInfoConfirm).performClick();
        assertTrue(form.isFinishing());
        assertEquals(1401, shadowOf(form).getResultCode());
        Intent info = shadowOf(form).getResultIntent();
        assertEquals("+52", info.getStringExtra("areaCode"));
        // The chosen country is handed back as its two-letter code, alongside the dialling code.
        assertEquals("MX", info.getStringExtra("area"));
        assertEquals("ana@mail.com", info.getStringExtra("email"));
    }
}
