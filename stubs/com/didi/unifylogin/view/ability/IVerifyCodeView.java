// Stand-in for the sign-in SDK's code page ability: the code typed, and clearing it.
package com.didi.unifylogin.view.ability;

public interface IVerifyCodeView extends ILoginBaseFragment {
    String getCode();

    void cleanCode();
}
