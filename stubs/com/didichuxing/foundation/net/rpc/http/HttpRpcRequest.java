package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.rpc.RpcRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the engine's HTTP request: method, url, headers and body. */
public class HttpRpcRequest implements RpcRequest {
    private final String method;
    private final String url;
    private final List<String[]> headers;
    private final HttpEntity entity;

    private HttpRpcRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.entity = builder.entity;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /** The first value of the header, or null. Names are matched case-insensitively. */
    public String getHeader(String name) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name)) {
                return h[1];
            }
        }
        return null;
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public Builder newBuilder() {
        Builder b = new Builder();
        b.method = method;
        b.url = url;
        b.headers.addAll(headers);
        b.entity = entity;
        return b;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static class Builder {
        private String method = "GET";
        private String url;
        private final List<String[]> headers = new ArrayList<>();
        private HttpEntity entity;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder get(String url) {
            return setMethod("GET", null).setUrl(url);
        }

        public Builder post(String url, HttpEntity entity) {
            return setMethod("POST", entity).setUrl(url);
        }

        public Builder setMethod(String method, HttpEntity entity) {
            this.method = method;
            this.entity = entity;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public HttpRpcRequest build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRpcRequest(this);
        }
    }
}
