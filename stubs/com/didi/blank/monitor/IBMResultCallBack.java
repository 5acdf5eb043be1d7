package com.didi.blank.monitor;

import java.util.Map;

/** Stand-in: told the result of each blank check of a page ("is_blank", "check_count", ...). */
public interface IBMResultCallBack {
    void onResult(String url, Map<String, Object> info);
}
