package com.didi.sdk.trustcontact.share.model;

import java.util.List;

/** The answer to the web page: the chosen contacts, each with its numbers, and an error code. */
public class JsContactModel {
    public List<jsModelInner> list;
    public int error_code;

    public static class jsModelInner {
        public String name;
        public List<String> phone;
    }
}
