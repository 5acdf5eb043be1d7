/*
 * Public entry point. track, trackEvent and registerFlow turn calls into messages with codes 1, 2
 * and 3 and pass them to enqueueMessage, and handleMessage routes each code to a dispatcher.
 * Tracks go to the runners of the flows that use the node key, events go to every active runner,
 * and both are then recorded in FlowFactory so that later registrations can replay them.
 * Registration parses JSON into one or more Flow objects, adds them to FlowFactory and reports
 * each outcome to an optional listener. Nothing is queued before init.
 */
package com.didiglobal.lambo.flow;

import android.content.Context;

import com.didiglobal.lambo.flow.function.FunctionRunnable;
import com.didiglobal.lambo.flow.model.Flow;
import com.didiglobal.lambo.flow.model.UnmodifiableFactory;
import com.didiglobal.lambo.looper.Handler;
import com.didiglobal.lambo.looper.Message;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowMonitor extends Handler {
    private static volatile FlowMonitor instance;

    private Context context;
    private boolean initialized;

    protected List<OnFlowMonitorListener> mOnFlowMonitorListeners;

    private FlowMonitor() {
    }

    public static FlowMonitor getInstance() {
        if (instance == null) {
            synchronized (FlowMonitor.class) {
                if (instance == null) {
                    instance = new FlowMonitor();
                }
            }
        }

        return instance;
    }

    /**
     * Only the first call counts; later calls keep the first context.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }

        initialized = true;
        this.context = context;
    }

    public void addOnFlowMonitorListener(OnFlowMonitorListener listener) {
        if (mOnFlowMonitorListeners == null) {
            mOnFlowMonitorListeners = new ArrayList<>();
        }
        mOnFlowMonitorListeners.add(listener);
    }

    public void removeOnFlowMonitorListener(OnFlowMonitorListener listener) {
        if (mOnFlowMonitorListeners != null) {
            mOnFlowMonitorListeners.remove(listener);
        }
    }

    public void track(String nodeKey) {
        track(nodeKey, null);
    }

    /**
     * Silently dropped before init; arg1 carries the node key and data may be null.
     */
    public void track(String nodeKey, Map<String, Object> data) {
        if (!initialized) {
            return;
        }

        Message msg = obtainMessage();
        msg.what = 1;
        msg.arg1 = nodeKey;
        msg.data = data;
        enqueueMessage(msg);
    }

    public void registerFlow(String flowJson) {
        registerFlow(flowJson, null);
    }

    /**
     * flowJson may hold one flow object or an array of them; the listener travels in arg2.
     */
    public void registerFlow(String flowJson, OnFlowRegisterListener l) {
        if (!initialized) {
            return;
        }

        Message msg = obtainMessage();
        msg.what = 2;
        msg.arg1 = flowJson;
        msg.arg2 = l;
        enqueueMessage(msg);
    }

    /**
     * Stores fun in FlowFactory's function table under this key, replacing any earlier entry with
     * the same key.
     */
    public void registerFunction(String nodeKey, FunctionRunnable fun) {
        FlowFactory.getInstance().registerFunction(nodeKey, fun);
    }

    public void trackEvent(String eventKey) {
        trackEvent(eventKey, null);
    }

    public void trackEvent(String eventKey, Map<String, Object> data) {
        if (!initialized) {
            return;
        }

        Message msg = obtainMessage();
        msg.what = 3;
        msg.arg1 = eventKey;
        msg.data = data;
        enqueueMessage(msg);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 1: track, 2: register, 3: event
        if (msg.what == 1) {
            dispatchTrack(msg);
        } else if (msg.what == 2) {
            dispatchRegister(msg);
        } else if (msg.what == 3) {
            dispatchTrackEvent(msg);
        }
    }

    /**
     * Dispatches a tracked node to the flows that contain its key.
     */
    private void dispatchTrack(Message msg) {
        String nodeKey = (String) msg.arg1;

        // getFlows also matches break-node keys; flows whose runner is not found are skipped.
        Flow[] flows = FlowFactory.getInstance().getFlows(nodeKey);
        if (flows != null) {

            for (Flow flow: flows) {
                FlowRunner flowRunner = FlowFactory.getInstance().getFlowHandler(flow.flowId);
                if (flowRunner != null) {
                    flowRunner.dispatchMessage(msg);
                }
            }
        }

        // Recorded after dispatch so that a flow registered later can replay it.
        FlowFactory.getInstance().recordMessage(msg);
    }

    /**
     * 注册flow的分发
     */
    private void dispatchRegister (Message msg) {
        String json = (String) msg.arg1;
        OnFlowRegisterListener l = (OnFlowRegisterListener) msg.arg2;

        try {
            JsonElement tree = JsonParser.parseString(json);
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new UnmodifiableFactory()).create();

            // An object yields one flow. An array adds its flows in order and reports success for
            // each; an exception stops the rest with a single onFailure, while flows added before
            // it stay registered. A flow whose id already exists is ignored by addFlow but still
            // reported as a success, and JSON that is neither object nor array triggers no
            // callback.
            if (tree.isJsonObject()) {
                Flow flow = gson.fromJson(tree, Flow.class);
                FlowFactory.getInstance().addFlow(flow);

                if (l != null) {
                    l.onSuccess(flow.flowId);
                }

            } else if (tree.isJsonArray()) {
                Type listType = new TypeToken<ArrayList<Flow>>(){}.getType();

                List<Flow> flows = gson.fromJson(tree, listType);
                for (Flow f : flows) {
                    FlowFactory.getInstance().addFlow(f);

                    if (l != null) {
                        l.onSuccess(f.flowId);
                    }
                }
            }
        } catch (Exception e) {
            // Catches parse errors and the invalid-parent exception from addFlow alike.
            if (l != null) {
                l.onFailure(e);
            }
        }
    }

    /**
     * Dispatches an event to all active flows.
     */
    private void dispatchTrackEvent(Message msg) {
        // Only runners that are active at this moment receive the event.
        for (FlowRunner flowRunner : FlowFactory.getInstance().getActiveHandlers()) {
            flowRunner.dispatchMessage(msg);
        }

        FlowFactory.getInstance().recordMessage(msg);
    }
}
