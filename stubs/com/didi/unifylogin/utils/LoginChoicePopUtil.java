// Stand-in for the sign-in SDK's choice popup: the other ways to get a code that a code page offers.
package com.didi.unifylogin.utils;

public final class LoginChoicePopUtil {

    private LoginChoicePopUtil() {
    }

    /** One choice: its id (1 is a voice call) and its text. */
    public static class ChoiceItem {
        public final int id;
        public final String text;

        public ChoiceItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }
}
