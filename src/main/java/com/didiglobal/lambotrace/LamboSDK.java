package com.didiglobal.lambotrace;

import com.didiglobal.lambotrace.trace.LamboConfiguration;

/**
 * The second-generation tracing entry. It shares the start of the tracing SDK
 * ({@link com.didiglobal.lambo.LamboSDK#init}): spans report once that has run, with its trace
 * configuration.
 */
public final class LamboSDK {

    private static final LamboSDK INSTANCE = new LamboSDK();

    private LamboSDK() {
    }

    public static LamboSDK getInstance() {
        return INSTANCE;
    }

    /** Whether tracing is on: the SDK has been started. */
    public boolean getToggle() {
        return com.didiglobal.lambo.LamboSDK.isEnabled();
    }

    public boolean isDebug() {
        return getToggle() && com.didiglobal.lambo.LamboSDK.isDebug();
    }

    public LamboConfiguration getConfiguration() {
        return new LamboConfiguration(com.didiglobal.lambo.LamboSDK.getConfiguration());
    }
}
