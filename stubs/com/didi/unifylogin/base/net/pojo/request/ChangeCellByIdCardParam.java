// Stand-in for the sign-in SDK's change-cell-by-ID request: the code session, the ID number, the
// new number and its code.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class ChangeCellByIdCardParam extends BaseParam {
    private int code_type;
    private String session_id;
    private String new_cell;
    private String new_code;
    private String id_num;

    public ChangeCellByIdCardParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public ChangeCellByIdCardParam setCodeType(int codeType) {
        this.code_type = codeType;
        return this;
    }

    public ChangeCellByIdCardParam setSessionId(String sessionId) {
        this.session_id = sessionId;
        return this;
    }

    public ChangeCellByIdCardParam setNewCell(String newCell) {
        this.new_cell = newCell;
        return this;
    }

    public ChangeCellByIdCardParam setNewCode(String newCode) {
        this.new_code = newCode;
        return this;
    }

    public ChangeCellByIdCardParam setIdNum(String idNum) {
        this.id_num = idNum;
        return this;
    }
}
