// Stand-in for the sign-in SDK's preferred config: the texts that a host may put on the pages of a
// flow. No host of this program sets any, so the pages keep their own titles; the current number
// is the flow's own.
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;

public final class LoginPreferredConfig {

    private LoginPreferredConfig() {
    }

    public static TextAdapter getTextAdapter(FragmentMessenger messenger) {
        return new TextAdapter(messenger);
    }

    public static class TextAdapter {
        private final FragmentMessenger messenger;

        TextAdapter(FragmentMessenger messenger) {
            this.messenger = messenger;
        }

        public String getInputCodeTitle(Context context) {
            return null;
        }

        public String getInputNewPhoneTitle(Context context) {
            return null;
        }

        public String getInputNewPhoneSubTitle(Context context) {
            return null;
        }

        /** The number that the new one must differ from: the flow's current number. */
        public String getInputNewPhoneTel(Context context) {
            return messenger.getCell();
        }
    }
}
