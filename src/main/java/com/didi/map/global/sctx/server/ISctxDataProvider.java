package com.didi.map.global.sctx.server;

import com.didi.map.global.sctx.model.SctxOraDataScenes;
import com.didi.map.global.sctx.model.SctxOraOrderStage;
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq;

import java.util.Map;

/** Fetches the route of an order again and again and hands each answer on. */
public interface ISctxDataProvider {

    /** Told of each answer, on the main thread. */
    interface DataCallback {
        void onSuccess(MapPassengeOrderRouteRes res);

        void onError(String msg);
    }

    /** The order that a provider asks for. */
    class OrderModel {
        public boolean isCarpoolOrder;
        public boolean isSerialOrder;
        public boolean isMiniBus;
    }

    /** What and where a provider asks. */
    class DataSearchOptions {
        public String url;
        public PassengerOrderRouteReq.Builder requestBuilder;
        public PassengerOrderRouteReq requestBody;
        public SctxOraOrderStage orderStage;
        public SctxOraDataScenes oraDataScene;
        public boolean switchAtBackground;
        public Map<String, Object> commonParamMap;
        public OrderModel orderModel;
        /** Time between two requests, in ms. */
        public long interval = 3000;
    }

    void setDataCallback(DataCallback callback);

    void startSync();

    void stopSync();

    void pauseSync();

    void resumeSync();

    void runImmediately(PassengerOrderRouteReq req);
}
