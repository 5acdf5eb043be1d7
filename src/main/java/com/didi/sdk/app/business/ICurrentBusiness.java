package com.didi.sdk.app.business;

/** The business that the home host shows now. */
public interface ICurrentBusiness {
    String getCurrentBusiness();
}
