// Stand-in for the sign-in SDK's page states: each state is one page of a login flow.
package com.didi.unifylogin.utils;

public enum LoginState {
    /** The number that signs in. */
    STATE_PHONE,
    /** The code sent to the current number. */
    STATE_CODE,
    /** The new number. */
    STATE_NEW_PHONE,
    /** The code sent to the new number. */
    STATE_NEW_CODE
}
