package com.didiglobal.arch.sdk.appruleengine.rules;

import android.app.Application;

/**
 * A boot rule: at start it is initialised, evaluated, and when it holds its action runs.
 */
public interface IBootRule {
    void initWith(Application context);

    String getNameTag();

    boolean evaluate();

    void then();
}
