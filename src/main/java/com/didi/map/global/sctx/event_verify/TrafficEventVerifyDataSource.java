package com.didi.map.global.sctx.event_verify;

import android.text.TextUtils;

import com.didi.map.global.sctx.event_reveal.Result;
import com.didi.map.utils.HttpNetUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Tells the events service what the passenger answered about an event (still there or gone):
 * {@code {"order_id","event_id","action"}}; the answer's {@code errno} 0 is success.
 */
public class TrafficEventVerifyDataSource {

    public Result<Boolean> verify(String url, String orderId, long eventId, int action) {
        if (TextUtils.isEmpty(url)) {
            return new Result.Error(new IllegalStateException("no verify url"));
        }
        try {
            JSONObject body = new JSONObject().put("order_id", orderId).put("event_id", eventId).put("action", action);
            byte[] res = HttpNetUtils.Instance().doPost(url, body.toString().getBytes(StandardCharsets.UTF_8));
            return new Result.Success<>(new JSONObject(new String(res, StandardCharsets.UTF_8)).optInt("errno", -1) == 0);
        } catch (Exception e) {
            return new Result.Error(e);
        }
    }
}
