package com.didi.map.global.component.line.data.route;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.global.component.line.data.IRouteSearchResultCallback;
import com.didi.map.global.component.line.data.param.LineDataRequest;
import com.didi.map.global.component.line.data.param.LineDataResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A route search: the request is sent off the main thread; its answer comes back on it. */
public abstract class BaseLineRoute<T extends LineDataRequest> {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    /** Asks the route service; runs on the worker. */
    protected abstract LineDataResponse search(T request) throws Exception;

    /** Starts the search; a request of another page's kind is answered with an error. */
    @SuppressWarnings("unchecked")
    public void start(LineDataRequest request, IRouteSearchResultCallback callback) {
        worker.execute(() -> {
            try {
                LineDataResponse response = search((T) request);
                main.post(() -> {
                    if (!destroyed && callback != null) {
                        callback.onGetRouteResult(response);
                    }
                });
            } catch (Throwable e) {
                main.post(() -> {
                    if (!destroyed && callback != null) {
                        callback.onGetRouteResultError(e.getMessage());
                    }
                });
            }
        });
    }

    public void destroy() {
        destroyed = true;
        worker.shutdownNow();
    }
}
