// Stand-in for the sign-in SDK's verify-code request: the number and the code typed for it.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class VerifyCodeParam extends BaseParam {
    private String cell;
    private String code;

    public VerifyCodeParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public VerifyCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public VerifyCodeParam setCode(String code) {
        this.code = code;
        return this;
    }
}
