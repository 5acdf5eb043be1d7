package com.didi.blank.monitor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.didi.blank.monitor.config.BMCheckStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the page blank-screen monitor: after each delay of the strategy it draws the
 * view, samples its pixels, and calls back with is_blank 1 when the most common colour covers at
 * least the blank rate, 0 when not (the checks then stop), and -1 when the view cannot be drawn.
 */
public class BlankMonitor {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String bizId;
    private BMCheckStrategy strategy;

    public BlankMonitor init(String bizId, BMCheckStrategy strategy) {
        this.bizId = bizId;
        this.strategy = strategy;
        return this;
    }

    public void start(final String url, final View view, final IBMResultCallBack callBack) {
        stop();
        schedule(url, view, callBack, 0, 0L);
    }

    private void schedule(final String url, final View view, final IBMResultCallBack callBack,
                          final int index, long elapsed) {
        if (strategy == null || index >= strategy.execStrategy.size()) {
            return;
        }
        final long at = elapsed + strategy.execStrategy.get(index) * 1000L;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int blank = check(view);
                Map<String, Object> info = new HashMap<>();
                info.put("is_blank", blank);
                info.put("check_count", index + 1);
                info.put("biz_id", bizId);
                info.put("check_time", at);
                callBack.onResult(url, info);
                if (blank == 1) {
                    schedule(url, view, callBack, index + 1, at);
                }
            }
        }, at - elapsed);
    }

    private int check(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return -1;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int stepX = Math.max(1, (int) (1 / strategy.hSampleRate));
        int stepY = Math.max(1, (int) (1 / strategy.vSampleRate));
        Map<Integer, Integer> counts = new HashMap<>();
        int total = 0;
        int most = 0;
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                Integer count = counts.get(bitmap.getPixel(x, y));
                int next = count == null ? 1 : count + 1;
                counts.put(bitmap.getPixel(x, y), next);
                most = Math.max(most, next);
                total++;
            }
        }
        bitmap.recycle();
        return total > 0 && (double) most / total >= strategy.blankRate ? 1 : 0;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
