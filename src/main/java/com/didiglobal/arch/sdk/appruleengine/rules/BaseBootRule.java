package com.didiglobal.arch.sdk.appruleengine.rules;

import android.app.Application;

/**
 * Keeps the application that the rule was initialised with.
 */
public abstract class BaseBootRule implements IBootRule {
    protected Application application;

    @Override
    public void initWith(Application context) {
        this.application = context;
    }
}
