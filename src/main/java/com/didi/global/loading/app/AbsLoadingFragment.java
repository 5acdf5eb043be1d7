package com.didi.global.loading.app;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A page that loads its content; the view it falls back on when the load fails, if any. */
public abstract class AbsLoadingFragment extends Fragment {

    public abstract View getFallbackView();
}
