package com.didi.global.wallet.service.callback;

/** Told the result of a wallet service's call. */
public interface IServiceResultCallback<T> {
    void onResult(T result);
}
