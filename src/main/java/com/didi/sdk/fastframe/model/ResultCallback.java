package com.didi.sdk.fastframe.model;

import java.io.IOException;

/** Told the result of a model's call, or why it failed. */
public abstract class ResultCallback<T> {
    public abstract void success(T result);

    public abstract void failure(IOException e);
}
