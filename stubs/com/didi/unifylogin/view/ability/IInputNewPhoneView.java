// Stand-in for the sign-in SDK's new-number page ability: the number typed.
package com.didi.unifylogin.view.ability;

public interface IInputNewPhoneView extends ILoginBaseFragment {
    String getPhone();
}
