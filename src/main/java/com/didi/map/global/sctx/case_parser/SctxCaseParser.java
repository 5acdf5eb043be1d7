package com.didi.map.global.sctx.case_parser;

import com.didi.map.global.sctx.case_parser.model.SctxCaseCode;

/** Records why the car jumped, until the jump has been reported. */
public class SctxCaseParser {
    private final boolean enable;
    private SctxCaseCode code;

    public SctxCaseParser(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void recordJumpCode(SctxCaseCode code) {
        this.code = code;
    }

    /** The recorded reason's name, or null. */
    public String getCode() {
        return code == null ? null : code.name();
    }

    public void clearJumpOverData() {
        code = null;
    }
}
