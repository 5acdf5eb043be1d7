/*
 * Base fragment for showing a resource, with a static factory that reads a type code from the
 * argument bundle and returns the matching subclass built by that subclass's newInstance.
 */
package com.didichuxing.publicservice.resourcecontrol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.publicservice.general.ConstantUtils;
import com.didichuxing.publicservice.resourcecontrol.pojo.Resource;

public class AssetBasicFragment extends Fragment {
    protected FragmentActivity mActivity;
    public Resource resource;

    /**
     * Returns null for a null bundle or for any code other than 1001 to 1004; a missing key reads
     * as 0, so it also yields null.
     */
    public static AssetBasicFragment creatFragmentByCode(Bundle bundl) {

        if (bundl == null) {
            return null;
        }
        AssetBasicFragment fragment = null;
        switch (bundl.getInt(ConstantUtils.EXTRA_RESOURCE_TYPE)) {
            case 1001:
                fragment = AssetListViewFragment.newInstance(bundl);
                break;
            case 1002:
                fragment = AssetSplashViewFragment.newInstance(bundl);
                break;
            case 1003:
                fragment = AssetPopwindowFragment.newInstance(bundl);
                break;
            case 1004:
                fragment = AssetWebviewFragment.newInstance(bundl);
            default:
                break;
        }
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caches the host activity for subclasses; it stays null until a view is first created.
        mActivity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
