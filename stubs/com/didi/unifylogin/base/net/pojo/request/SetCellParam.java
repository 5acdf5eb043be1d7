// Stand-in for the sign-in SDK's set-cell request: the session's ticket, the current and the new
// number with the new number's code, and whether the server may still refuse a number in use.
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

public class SetCellParam extends BaseParam {
    private boolean check_changeable;
    private String cell;
    private String new_cell;
    private String new_code;
    private int new_code_type;
    private String ticket;
    private String new_cell_calling_code;

    public SetCellParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SetCellParam setCheckChangeable(boolean checkChangeable) {
        this.check_changeable = checkChangeable;
        return this;
    }

    public SetCellParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetCellParam setNewCell(String newCell) {
        this.new_cell = newCell;
        return this;
    }

    public SetCellParam setNewCode(String newCode) {
        this.new_code = newCode;
        return this;
    }

    public SetCellParam setNewCodeType(int newCodeType) {
        this.new_code_type = newCodeType;
        return this;
    }

    public SetCellParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetCellParam setNewCellCountryCallingCode(String callingCode) {
        this.new_cell_calling_code = callingCode;
        return this;
    }
}
