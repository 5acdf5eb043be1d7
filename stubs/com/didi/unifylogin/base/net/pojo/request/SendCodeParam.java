// Stand-in for the sign-in SDK's send-code request: the number and the code type (0 SMS, 1 voice).
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SendCodeParam extends BaseParam {
    private String cell;
    private int code_type;

    public SendCodeParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SendCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SendCodeParam setCodeType(int codeType) {
        this.code_type = codeType;
        return this;
    }
}
