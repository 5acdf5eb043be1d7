package com.didi.payment.commonsdk.net;

import java.io.IOException;

/**
 * A wallet request's callback: onStart before it is sent, then onSuccess or onFailure, then
 * onComplete, all on the main thread.
 */
public abstract class WNetCallback<T> {

    public void onStart() {
    }

    public void onComplete() {
    }

    public void onSuccess(T value) {
    }

    public void onFailure(IOException exception) {
    }
}
