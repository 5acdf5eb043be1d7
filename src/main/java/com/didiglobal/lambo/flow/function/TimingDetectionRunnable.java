/*
 * Reports an abnormal result when no new active record appears within a configured number of
 * seconds after this function runs. run reads duration from the function's customData and hands a
 * CountDownRunnable to the shared executor. The runnable polls the handler's activeRecord view and
 * calls onAbnormal on the executor thread if the size is unchanged when time runs out.
 */
package com.didiglobal.lambo.flow.function;

import com.didiglobal.lambo.looper.Executor;

public class TimingDetectionRunnable implements FunctionRunnable {
    @Override
    public void run(FunctionHandler handler) {
        if (handler.function.customData == null) return;
        String durationValue = handler.function.customData.get("duration");
        if (durationValue == null) return;
        // duration is in seconds: "5" gives 5000 ms, polled every 500 ms; a non-numeric value
        // makes parseInt throw.
        int duration = Integer.parseInt(durationValue) * 1000;
        new CountDownRunnable(handler, duration, duration / 10).start();
    }

    private class CountDownRunnable implements Runnable {

        private final FunctionHandler mHandler;
        private final long mMillisInFuture;
        private final long mCountdownInterval;
        private final long mStartTimeMillis;
        /**
         * Record count at start, the baseline the wait compares against.
         */
        private final int mCurrentSize;

        public CountDownRunnable(FunctionHandler handler, long millisInFuture, long countDownInterval) {
            mHandler = handler;
            mCurrentSize = handler.activeRecord.size();
            mMillisInFuture = millisInFuture;
            mCountdownInterval = countDownInterval;
            mStartTimeMillis = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Any change in size ends the wait early; each sleep is capped at the remaining time,
            // so the wait ends near the deadline rather than a full interval past it.
            while (mHandler.activeRecord.size() == mCurrentSize) {
                long timeLeft = mMillisInFuture - (System.currentTimeMillis() - mStartTimeMillis);
                if (timeLeft <= 0) { // 超过给定超时检测时间
                    break;
                } else {
                    try {
                        Thread.sleep(Math.min(timeLeft, mCountdownInterval));
                    } catch (Exception e) {
                        break;
                    }
                }
            }
            // 若超过给定超时检测时间仍未发生变化，上报异常
            if (mHandler.activeRecord.size() == mCurrentSize) {
                mHandler.callback.onAbnormal();
            }
        }

        public void start() {
            Executor.getInstance().getExecutorService().execute(this);
        }
    }
}
