// Stand-in for the sign-in SDK's phone helper.
package com.didi.unifylogin.utils.phone;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** The number as typed, without spaces, dashes, brackets or a plus: its digits only. */
    public static String toNormalPhone(String phone) {
        return phone == null ? null : phone.replaceAll("[^0-9]", "");
    }
}
