/*
 * Holds the context, order id and state callback that showTrafficReportCenter receives. The values
 * are gathered through a chainable Builder, and each build call copies them into a new instance
 * whose final fields cannot be reassigned.
 */
package com.didi.map.global.component.trafficreport;

import android.content.Context;

public class TrafficReportParam {

    private final Context context;
    private final String orderId;
    private final ITrafficReportCallback trafficReportCallback;

    public Context getContext() {
        return context;
    }

    public  ITrafficReportCallback getTrafficReportCallback() {
        return trafficReportCallback;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Copies the builder's fields as they are without checking them, so any value that was never
     * set stays null.
     */
    public TrafficReportParam(Builder builder) {
        this.context = builder.context;
        this.orderId = builder.orderId;
        this.trafficReportCallback = builder.trafficReportCallback;
    }

    /**
     * Each setter returns the same builder so calls can be chained, and setting a value twice
     * keeps the last one.
     */
    public static class Builder {

        private Context context;
        private String orderId;
        private ITrafficReportCallback trafficReportCallback;

        public TrafficReportParam.Builder context(Context context) {
            this.context = context;
            return this;
        }

        public TrafficReportParam.Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public TrafficReportParam.Builder trafficReportCallback(ITrafficReportCallback trafficReportCallback) {
            this.trafficReportCallback = trafficReportCallback;
            return this;
        }

        /**
         * Takes the builder's current values, so the builder can go on being changed and reused
         * for other instances.
         */
        public TrafficReportParam build() {
            return new TrafficReportParam(this);
        }
    }
}
