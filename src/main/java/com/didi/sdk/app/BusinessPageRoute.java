package com.didi.sdk.app;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;

/**
 * A route to a business page: the page goes on the current business context's stack, with the
 * uri's query and the request's extras as its arguments.
 */
public class BusinessPageRoute implements IRouterHandler {
    private final Class<? extends Fragment> page;
    private final String tag;

    public BusinessPageRoute(Class<? extends Fragment> page, String tag) {
        this.page = page;
        this.tag = tag;
    }

    @Override
    public void handle(Request request, Result result) {
        BaseBusinessContext context = BusinessContextManager.getInstance().getCurBusinessContext();
        if (context == null) {
            return;
        }
        Fragment fragment;
        try {
            fragment = page.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + page.getName(), e);
        }
        fragment.setArguments(arguments(request));
        context.getNavigation().transition(fragment, tag);
    }

    /** The uri's query parameters as written (pages decode what they expect encoded), then the request's extras. */
    static Bundle arguments(Request request) {
        Bundle args = new Bundle();
        Uri uri = request.getUri();
        String query = uri.isHierarchical() ? uri.getEncodedQuery() : null;
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    args.putString(pair.substring(0, eq), pair.substring(eq + 1));
                } else if (!pair.isEmpty()) {
                    args.putString(pair, "");
                }
            }
        }
        args.putAll(request.getExtra());
        return args;
    }
}
