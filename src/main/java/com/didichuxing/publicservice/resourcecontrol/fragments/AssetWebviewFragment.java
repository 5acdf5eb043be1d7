/*
 * Shows a resource as a web page: newInstance stores the bundle and reads the Resource from it,
 * and onCreateView returns a new web view that loads the resource's link.
 */
package com.didichuxing.publicservice.resourcecontrol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.didichuxing.publicservice.general.ConstantUtils;
import com.didichuxing.publicservice.resourcecontrol.pojo.Resource;

/** The resource shown as a web page of its link (show type 1004). */
public class AssetWebviewFragment extends AssetBasicFragment {

    public static AssetWebviewFragment newInstance(Bundle bundle) {
        AssetWebviewFragment fragment = new AssetWebviewFragment();
        fragment.setArguments(bundle);
        fragment.resource = (Resource) bundle.getSerializable(ConstantUtils.EXTRA_RESOURCE);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        WebView webView = new WebView(inflater.getContext());
        // With no resource or no link the web view is still returned, but it stays blank.
        if (resource != null && resource.link != null) {
            webView.loadUrl(resource.link);
        }
        return webView;
    }
}
