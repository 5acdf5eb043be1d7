package com.didiglobal.arch.sdk.crashanalysis.model;

/**
 * A frame that a crash is matched against: its class and, when set, its method.
 */
public class CrashKeyWord {
    public String declaringClass;
    public String methodName;

    /** The key that the crashes of this keyword are stored under. */
    public String key() {
        return methodName == null ? declaringClass : declaringClass + "#" + methodName;
    }

    public boolean matches(StackTraceElement frame) {
        return frame.getClassName().equals(declaringClass)
                && (methodName == null || frame.getMethodName().equals(methodName));
    }
}
