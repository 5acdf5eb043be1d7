/*
 * Creates the splash fragment: the bundle becomes its arguments, and the Resource kept under
 * EXTRA_RESOURCE is copied into the inherited resource field; a null bundle fails on that read.
 */
package com.didichuxing.publicservice.resourcecontrol.fragments;

import android.os.Bundle;

import com.didichuxing.publicservice.general.ConstantUtils;
import com.didichuxing.publicservice.resourcecontrol.pojo.Resource;

/** The resource shown as a splash screen (show type 1002). */
public class AssetSplashViewFragment extends AssetBasicFragment {

    public static AssetSplashViewFragment newInstance(Bundle bundle) {
        AssetSplashViewFragment fragment = new AssetSplashViewFragment();
        fragment.setArguments(bundle);
        fragment.resource = (Resource) bundle.getSerializable(ConstantUtils.EXTRA_RESOURCE);
        return fragment;
    }
}
