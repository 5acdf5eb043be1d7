/*
 * handle shows the photo sheet over the current business page's activity. The six query values of
 * the route's URI are passed into the sheet.
 */
package com.didi.sdk.view.sheet;


import androidx.fragment.app.FragmentActivity;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;
import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.app.BusinessContextManager;

/**
 * The route to the avatar photo sheet ({@code /takePhotoPage}): the sheet shows over the current
 * business page, with the query's verification states.
 */
public class PicSelectPageRoute implements IRouterHandler {
    public static final String TAG = "picselect";

    @Override
    public void handle(Request request, Result result) {
        BaseBusinessContext context = BusinessContextManager.getInstance().getCurBusinessContext();
        // Without a current business context, or when its context is not a FragmentActivity, the
        // route returns and shows nothing.
        if (context == null || !(context.getContext() instanceof FragmentActivity)) {
            return;
        }
        android.net.Uri uri = request.getUri();
        PicSelectBottomSheetFragment sheet = new PicSelectBottomSheetFragment();
        // A query parameter missing from the URI is passed on as null.
        sheet.setVerifyState(uri.getQueryParameter("fromPage"), uri.getQueryParameter("avatarState"),
                uri.getQueryParameter("nameState"), uri.getQueryParameter("badgeState"),
                uri.getQueryParameter("cpfId"), uri.getQueryParameter("source"));
        // show with a transaction commits that transaction itself, under the tag "picselect".
        sheet.show(((FragmentActivity) context.getContext()).getSupportFragmentManager().beginTransaction(), TAG);
    }
}
