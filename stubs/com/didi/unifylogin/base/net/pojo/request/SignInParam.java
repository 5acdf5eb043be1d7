// Stand-in for the sign-in SDK's sign-in request: the number that signs in.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SignInParam extends BaseParam {
    private String cell;

    public SignInParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SignInParam setCell(String cell) {
        this.cell = cell;
        return this;
    }
}
