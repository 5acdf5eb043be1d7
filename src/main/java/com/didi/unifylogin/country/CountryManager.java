package com.didi.unifylogin.country;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The country of the sign-in phone number: the SIM's country, or the locale's, until the user
 * picks another.
 */
public class CountryManager {
    private static final CountryManager INS = new CountryManager();
    private String countryIso = "";

    public static CountryManager getIns() {
        return INS;
    }

    public void init(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? null : tm.getSimCountryIso();
        countryIso = (sim == null || sim.isEmpty() ? Locale.getDefault().getCountry() : sim).toUpperCase(Locale.ROOT);
    }

    /** The user picked the country of a new number: it becomes the current country. */
    public void setCurrentCountry(CountryRule country) {
        countryIso = country.iso.toUpperCase(Locale.ROOT);
    }

    /** The country's ISO code, such as "BR"; empty before {@link #init}. */
    public String getCountryIso() {
        return countryIso;
    }
}
