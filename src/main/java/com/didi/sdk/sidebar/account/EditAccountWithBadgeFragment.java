package com.didi.sdk.sidebar.account;

import androidx.fragment.app.Fragment;

/** The account page with the badge header; it knows the scene that opened it. */
public class EditAccountWithBadgeFragment extends Fragment {

    /** The scene that opened this page (its "source" argument), sent with the header's events. */
    public String getMapLocationIconCallScene() {
        return getArguments() == null ? null : getArguments().getString("source");
    }
}
