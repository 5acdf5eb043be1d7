/*
 * Contract for a pluggable node function: run receives a filled FunctionHandler and reports
 * through its callback.
 */
package com.didiglobal.lambo.flow.function;

public interface FunctionRunnable {

    void run(FunctionHandler handler);
}
