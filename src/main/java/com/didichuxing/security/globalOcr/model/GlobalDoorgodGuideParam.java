/*
 * Holds the fields of a guide request: an int code, a JSON string, two strings, and a nested
 * SystemParam subclass carrying a string list.
 */
package com.didichuxing.security.globalOcr.model;

import com.didi.safety.onesdk.http.SystemParam;

import java.util.List;

public class GlobalDoorgodGuideParam {

    public int bizCode;

    public String dataJson;

    public String oneId;

    public String token;

    public static class DataJson extends SystemParam {

        public List<String> cardArray;
    }
}
