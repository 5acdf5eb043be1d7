// Stand-in for the sign-in SDK's country of a phone number: its ISO code and calling code.
package com.didi.unifylogin.country;

public class CountryRule {
    public String iso;
    public String calling_code;

    public CountryRule(String iso, String callingCode) {
        this.iso = iso;
        this.calling_code = callingCode;
    }
}
