package com.didi.drouter.router;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the router's result holder: a fragment without a view that starts the route's
 * activity for a result and hands the result to the route's callback.
 */
public class ResultFragment extends Fragment {
    private static final int REQUEST = 0x4d52;
    private RouterCallback.ActivityCallback callback;
    private Intent intent;

    static void start(FragmentActivity from, Intent intent, RouterCallback.ActivityCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        fragment.intent = intent;
        from.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (intent != null) {
            startActivityForResult(intent, REQUEST);
            intent = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST && callback != null) {
            RouterCallback.ActivityCallback told = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            told.onActivityResult(resultCode, data);
        }
    }
}
