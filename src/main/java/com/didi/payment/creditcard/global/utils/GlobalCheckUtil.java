/*
 * Checks card form strings and returns false rather than throwing on null or malformed text. The
 * number is checked by length and Luhn sum once spaces are removed, the expiry by format and
 * month, and the CVV by digit count.
 */
package com.didi.payment.creditcard.global.utils;

import android.content.Context;

/** The checks of the card form. */
public final class GlobalCheckUtil {

    private GlobalCheckUtil() {
    }

    /** 13 to 19 digits passing the Luhn check. */
    public static boolean checkCreditDebitCardNo(Context context, String cardNo) {
        if (cardNo == null) {
            return false;
        }
        String digits = cardNo.replace(" ", "");
        if (digits.length() < 13 || digits.length() > 19 || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // From the rightmost digit, every second digit is doubled and loses 9 when above 9. For
        // 4111111111111111 the undoubled ones give 8, the doubled ones 14, and the leading 4
        // doubled gives 8, so the sum is 30 and it passes.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** MM/YY, a month from 1 to 12. */
    public static boolean checkDate(String date) {
        // The slash is optional, so 1225 and 12/25 both pass, while 13/25 fails on the month.
        if (date == null || !date.matches("\\d{2}/?\\d{2}")) {
            return false;
        }
        int month = Integer.parseInt(date.substring(0, 2));
        return month >= 1 && month <= 12;
    }

    /** 3 or 4 digits. */
    public static boolean checkCvv(String cvv) {
        return cvv != null && cvv.matches("\\d{3,4}");
    }
}
