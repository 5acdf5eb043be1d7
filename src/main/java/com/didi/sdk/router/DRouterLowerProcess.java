package com.didi.sdk.router;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The router's downgrade: the urls that safety rules set are not opened for the rest of the run.
 */
public class DRouterLowerProcess {
    private static final DRouterLowerProcess instance = new DRouterLowerProcess();
    private final List<InterceptsBean> intercepts = new ArrayList<>();

    public static DRouterLowerProcess getInstance() {
        return instance;
    }

    public synchronized void setSafetyInterceptsBySafetyRule(DrouterIntercept intercept) {
        if (intercept != null && intercept.getList() != null) {
            intercepts.addAll(intercept.getList());
        }
    }

    /** Whether a request for the url is dropped. */
    public synchronized boolean isIntercepted(String url) {
        if (url == null) {
            return false;
        }
        for (InterceptsBean bean : intercepts) {
            if (!"delete".equals(bean.getStrategy()) || bean.getUrl() == null) {
                continue;
            }
            if (bean.getMatch_type() == 0 ? bean.getUrl().equals(url) : Pattern.matches(bean.getUrl(), url)) {
                return true;
            }
        }
        return false;
    }
}
