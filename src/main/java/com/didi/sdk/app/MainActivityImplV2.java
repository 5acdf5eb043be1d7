package com.didi.sdk.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.passenger.R;
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr;
import com.didi.sdk.global.arch.androidbootflow.model.AndroidStage;
import com.didi.sdk.global.arch.androidbootflow.model.layer.AndroidBootModule;
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo;

/** The launcher: hosts the home tabs. */
public class MainActivityImplV2 extends AppCompatActivity {

    /** Whether the program may draw over other apps (always on before Android 6). */
    public static boolean hasOverlayWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootMemo memo = new BootMemo().put(AndroidBootModule.LAUNCH_ACTIVITY, this);
        AndroidBootMgr.Companion.getInstance().performStage(AndroidStage.PRELOAD, memo);
        setContentView(R.layout.activity_main);
        // the home is shown once its first frame is drawn
        getWindow().getDecorView().post(() ->
                AndroidBootMgr.Companion.getInstance().performStage(AndroidStage.ONSCREEN, memo));
    }
}
