/*
 * Wraps CountDownTimer so the listener given to the constructor gets the whole seconds left on
 * every tick and one call when time runs out.
 */
package com.zentarix.www.quickfix.utils;

import android.os.CountDownTimer;

/**
 * 倒计时，每次tick回调剩余秒数
 */
public class MyCountDownTimer extends CountDownTimer {

    private OnCountDownTimerListener listener;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, OnCountDownTimerListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 500 ms before dividing rounds to the nearest second: 2600 ms left gives 3 and
        // 2400 ms gives 2.
        listener.onCountDownTick((millisUntilFinished + 500) / 1000);
    }

    @Override
    public void onFinish() {
        listener.onCountDownFinish();
    }

    public interface OnCountDownTimerListener {
        /**
         * @param seconds 剩余秒数
         */
        void onCountDownTick(long seconds);

        void onCountDownFinish();
    }
}
