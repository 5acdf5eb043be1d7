package com.didi.global.globaluikit.callback;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets through one click in each half second, so a double tap acts once. */
public abstract class LEGOOnAntiShakeClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClick = -INTERVAL;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        onAntiShakeClick(view);
    }

    public abstract void onAntiShakeClick(View view);
}
