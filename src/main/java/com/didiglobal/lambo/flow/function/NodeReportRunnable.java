/*
 * Reports at once through onResult(), which FlowRunner turns into a 3000 result for the node.
 */
package com.didiglobal.lambo.flow.function;

public class NodeReportRunnable implements FunctionRunnable {
    @Override
    public void run(FunctionHandler handler) {
        handler.callback.onResult();
    }
}
