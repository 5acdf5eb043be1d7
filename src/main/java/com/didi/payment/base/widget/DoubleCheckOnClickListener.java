package com.didi.payment.base.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to {@link #doClick} unless it comes within 500 ms of the last one.
 */
public abstract class DoubleCheckOnClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClick = -INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
