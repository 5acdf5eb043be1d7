package com.didi.sdk.global.arch.androidbootflow.strategy.repo;

/**
 * Where the boot flow reads its settings: whether it runs, its dynamic model and its strategy.
 */
public interface IFlowConfig {
    boolean shouldRunWithBootFlow();

    boolean shouldOpenAllMonitor();

    /** The flow model as JSON, or "" for the local layers. */
    String getDynamicModel();

    /** The strategy as JSON: {configs:[{taskName, demote, monitor}]}, or "". */
    String getStrategyConfig();
}
