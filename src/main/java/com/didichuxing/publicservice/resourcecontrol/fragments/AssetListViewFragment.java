/*
 * Creates the list fragment for a resource: the bundle becomes its arguments and the Resource
 * under EXTRA_RESOURCE goes into the inherited resource field. A null bundle fails at that read.
 */
package com.didichuxing.publicservice.resourcecontrol.fragments;

import android.os.Bundle;

import com.didichuxing.publicservice.general.ConstantUtils;
import com.didichuxing.publicservice.resourcecontrol.pojo.Resource;

/** The resource shown as a list (show type 1001). */
public class AssetListViewFragment extends AssetBasicFragment {

    public static AssetListViewFragment newInstance(Bundle bundle) {
        AssetListViewFragment fragment = new AssetListViewFragment();
        fragment.setArguments(bundle);
        fragment.resource = (Resource) bundle.getSerializable(ConstantUtils.EXTRA_RESOURCE);
        return fragment;
    }
}
