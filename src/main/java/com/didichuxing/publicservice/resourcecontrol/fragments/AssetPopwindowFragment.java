/*
 * Creates the popup-window fragment: the bundle is set as its arguments and the Resource stored
 * under EXTRA_RESOURCE is put in the inherited resource field; a null bundle fails there.
 */
package com.didichuxing.publicservice.resourcecontrol.fragments;

import android.os.Bundle;

import com.didichuxing.publicservice.general.ConstantUtils;
import com.didichuxing.publicservice.resourcecontrol.pojo.Resource;

/** The resource shown as a popup window (show type 1003). */
public class AssetPopwindowFragment extends AssetBasicFragment {

    public static AssetPopwindowFragment newInstance(Bundle bundle) {
        AssetPopwindowFragment fragment = new AssetPopwindowFragment();
        fragment.setArguments(bundle);
        fragment.resource = (Resource) bundle.getSerializable(ConstantUtils.EXTRA_RESOURCE);
        return fragment;
    }
}
