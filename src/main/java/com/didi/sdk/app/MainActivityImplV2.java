package com.didi.sdk.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.passenger.R;
import com.didiglobal.performance.startup.StartupTimeTracker;

/** The launcher: hosts the home tabs. */
public class MainActivityImplV2 extends AppCompatActivity {

    /** Whether the program may draw over other apps (always on before Android 6). */
    public static boolean hasOverlayWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupTimeTracker.INSTANCE.onMainActivityCreate();
        setContentView(R.layout.activity_main);
        StartupTimeTracker.INSTANCE.onInitDataLoadStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // the first focus with the home shown ends the start-up session (later ones find none)
            StartupTimeTracker.INSTANCE.onMainActivityWindowFocusChanged();
            StartupTimeTracker.INSTANCE.onInitDataLoadEnd(true);
        }
    }
}
