package com.didiglobal.enginecore.data.exception;

/** Stand-in (XEngine): why a scene's request failed, with its error number. */
public class EngineErrorException extends Exception {
    private final int errNo;

    public EngineErrorException(int errNo, String message) {
        super(message);
        this.errNo = errNo;
    }

    public int getErrNo() {
        return errNo;
    }
}
