/*
 * Holders for a batch resource response, where each OriginResource parses one JSON entry, taking
 * its status from the "ret" object and its payload as a raw string.
 */
package com.didichuxing.publicservice.resourcecontrol.pojo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CombinedResources {
    //批量接口返回解析类

    public List<OriginResource> list;

    //单独资源返回解析类
    public class OriginResource{
        public Status status;
        public String data;
        /**
         * A missing "ret", "data" or "code" throws JSONException, while a missing "msg" leaves an
         * empty string.
         */
        public OriginResource(JSONObject jsonObject) throws JSONException{
            status = new Status(jsonObject.getJSONObject("ret"));
            data = jsonObject.getString("data");
        }
        public class Status{
            public int code;
            public String msg;
            public Status(JSONObject retObject) throws JSONException {
                code = retObject.getInt("code");
                msg = retObject.optString("msg");
            }
        }
    }

}
