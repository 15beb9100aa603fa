/*
 * Wraps Android's CountDownTimer so that one listener gets each tick as the remaining milliseconds
 * and is called when time runs out; onTick is optional. The timer is built in the constructor,
 * startTimer starts it and stopTimer cancels it, after which onOver is not called.
 */
package com.bellalor.commonlib.utils;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * A count-down that reports each tick and its end to an OnOverListener.
 */
public class CountDownUtils {

    private final CountDownTimer timer;

    public CountDownUtils(Context context, long millisInFuture, OnOverListener listener) {
        // Ticks once a second by default.
        this(context, millisInFuture, 1000, listener);
    }

    public CountDownUtils(Context context, long millisInFuture, long countDownInterval, final OnOverListener listener) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Cast to int, so remaining times above Integer.MAX_VALUE ms, about 24.8 days,
                // would wrap.
                listener.onTick((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onOver();
            }
        };
    }

    public void startTimer() {
        timer.start();
    }

    public void stopTimer() {
        timer.cancel();
    }

    public interface OnOverListener {
        void onOver();

        default void onTick(int millisUntilFinished) {
        }
    }
}
