/*
 * Boot modules that only record what was run. Each one appends "simpleName:stageName" to the
 * static RUN list when the engine calls its onStage, so tests can read the order in which modules
 * and stages ran.
 */
package com.didi.sdk.app.arch;

import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo;
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule;
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage;

import java.util.ArrayList;
import java.util.List;

/** Boot modules that a test's dynamic flow model names. */
final class TestModules {
    /**
     * This list is shared by every instance and test. Tests clear it before use.
     */
    static final List<String> RUN = new ArrayList<>();

    private TestModules() {
    }

    abstract static class Recording implements IBootModule {
        @Override
        public String getName() {
            // The simple name is used, so the entries read "Second:BOOT" rather than a qualified
            // name.
            return getClass().getSimpleName();
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public void onStage(IBootStage stage, BootMemo memo) {
            RUN.add(getName() + ":" + stage.getName());
        }
    }

    public static class First extends Recording {
    }

    public static class Second extends Recording {
    }

    public static class Skipped extends Recording {
    }

    /**
     * This module records its run first and then throws, so its entry still appears and the engine
     * sees the failure.
     */
    public static class Failing extends Recording {
        @Override
        public void onStage(IBootStage stage, BootMemo memo) {
            super.onStage(stage, memo);
            throw new IllegalStateException("cannot boot");
        }
    }
}
