package com.didi.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.didi.drouter.api.DRouter;
import com.didi.sdk.router.DRouterLowerProcess;

/** The deep-link activity: hands the intent's uri to the router, which opens what it holds. */
public class SchemeDispatcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        // a url that the boot rules downgraded (it crashed here before) is not opened
        if (uri != null && !DRouterLowerProcess.getInstance().isIntercepted(uri.toString())) {
            DRouter.build(uri.toString()).putExtras(getIntent().getExtras()).start(this);
        }
        finish();
    }
}
