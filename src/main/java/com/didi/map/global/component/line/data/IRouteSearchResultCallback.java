package com.didi.map.global.component.line.data;

import com.didi.map.global.component.line.data.param.LineDataResponse;

/** Told of a route search's answer, on the main thread. */
public interface IRouteSearchResultCallback {
    void onGetRouteResult(LineDataResponse result);

    void onGetRouteResultError(String msg);
}
