package com.didi.sdk.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.passenger.R;

/** The launcher: hosts the home tabs. */
public class MainActivityImplV2 extends AppCompatActivity {

    /** Whether the program may draw over other apps (always on before Android 6). */
    public static boolean hasOverlayWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
