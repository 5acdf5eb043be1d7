// Stand-in for the sign-in SDK's new-number presenter ability.
package com.didi.unifylogin.presenter.ability;

public interface IInputNewPhonePresenter {
    /** Checks the typed number and goes on with it. */
    void verifyPhone();
}
