package com.didi.payment.base.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per half second, so a double tap acts once.
 */
public abstract class DoubleCheckOnClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
