package com.didi.sdk.trustcontact.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.passenger.R;
import com.didi.sdk.trustcontact.share.controller.GlobalGetController;

/**
 * The contact picker that web pages open: the chosen contacts (or an error code) go back to the
 * page's JS callback, then the screen closes.
 */
public class GlobalContactsActivity extends AppCompatActivity implements GlobalIContactsView {
    public static final String EXTRA_TIMEOUT = "timeout";
    public static final String EXTRA_THRESHOLD = "threshold";
    private static final int DEFAULT_THRESHOLD = 5;
    private static CallbackFunction pending;

    /** The page's callback; cleared once it has had its answer. */
    public CallbackFunction jCallback;
    private GlobalGetController controller;

    /**
     * Opens the picker for a web page: at most threshold contacts; timeOut seconds (0: none) for
     * the contacts to load, or the page is told error 4.
     */
    public static void start(Context context, CallbackFunction callback, int timeOut, int threshold) {
        pending = callback;
        Intent intent = new Intent(context, GlobalContactsActivity.class)
                .putExtra(EXTRA_TIMEOUT, timeOut)
                .putExtra(EXTRA_THRESHOLD, threshold);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            jCallback = pending;
            pending = null;
        } else {
            jCallback = (CallbackFunction) getLastCustomNonConfigurationInstance();
        }
        setContentView(R.layout.global_contacts_activity);
        controller = new GlobalGetController(this, GlobalGetController.FROM_TRUST_SHARE);
        controller.start();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return jCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public int getTimeOut() {
        return getIntent().getIntExtra(EXTRA_TIMEOUT, 0);
    }

    @Override
    public int getThreshold() {
        return getIntent().getIntExtra(EXTRA_THRESHOLD, DEFAULT_THRESHOLD);
    }

    @Override
    public View findViewByIdImpl(int id) {
        return findViewById(id);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
