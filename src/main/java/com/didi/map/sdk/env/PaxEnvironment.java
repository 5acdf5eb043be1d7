package com.didi.map.sdk.env;

import java.util.EnumMap;

/** The passenger's session as the map code reads it: product, user, app version, token and cached values. */
public final class PaxEnvironment {
    private static final PaxEnvironment INSTANCE = new PaxEnvironment();
    private final EnumMap<CacheKey, Object> cache = new EnumMap<>(CacheKey.class);
    private String productId = "";
    private String uid = "";
    private String appVersion = "";
    private String token = "";

    private PaxEnvironment() {
    }

    public static PaxEnvironment getInstance() {
        return INSTANCE;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Object getCache(CacheKey key) {
        return cache.get(key);
    }

    public void putCache(CacheKey key, Object value) {
        cache.put(key, value);
    }
}
