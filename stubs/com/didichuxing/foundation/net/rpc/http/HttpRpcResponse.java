package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.rpc.RpcResponse;

/** Stand-in for the engine's HTTP response: status, reason and body. */
public class HttpRpcResponse implements RpcResponse {
    private final int status;
    private final String reason;
    private final HttpEntity entity;
    private final HttpRpcRequest request;

    private HttpRpcResponse(Builder builder) {
        this.status = builder.status;
        this.reason = builder.reason;
        this.entity = builder.entity;
        this.request = builder.request;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    @Override
    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public Builder newBuilder() {
        return new Builder().setStatus(status).setReason(reason).setEntity(entity).setRequest(request);
    }

    public static class Builder {
        private int status = 200;
        private String reason = "OK";
        private HttpEntity entity;
        private HttpRpcRequest request;

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder setEntity(HttpEntity entity) {
            this.entity = entity;
            return this;
        }

        public Builder setRequest(HttpRpcRequest request) {
            this.request = request;
            return this;
        }

        public HttpRpcResponse build() {
            return new HttpRpcResponse(this);
        }
    }
}
