/*
 * Runs one Android CountDownTimer and reports each tick to a single CountdownListener as a Chinese
 * day/hour/minute/second string, then reports the finish. Starting again cancels the running
 * timer, so at most one is active, and cancelCountdown stops it and clears the reference. The
 * listener can be set or replaced at any time, and a null listener drops the events.
 */
package com.android.zalletix.util;

import android.os.CountDownTimer;

/**
 * Description: 倒计时工具类
 */
public class CountDownUtil {

    CountdownListener listener = null;

    private CountDownTimer timer;

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     * @param countDownType     倒计时类型 1:显示到秒，其他:不显示秒
     */
    public void startCountdown(final long millisInFuture, long countDownInterval, final int countDownType) {
        // The timer is kept so that cancelCountdown() can stop it once the screen using it is gone.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timerlong;
                // Splits the remaining millis into whole units. For example, 90061000 ms is 1 day,
                // 1 hour, 1 minute and 1 second.
                long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                long hour = (millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minute = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
                long second = (millisUntilFinished % (1000 * 60)) / 1000;
                // The format depends on the total millisInFuture, not on the time left. A run that
                // started above a day keeps the day format even after less than a day remains.
                // countDownType matters only for runs over an hour; shorter runs always show
                // minutes and seconds.
                if (millisInFuture > (1000 * 60 * 60 * 24)) {
                    if (countDownType == 1) {
                        timerlong = String.format("%s天%s小时%s分%s秒", day, hour, minute, second);
                    } else {
                        timerlong = String.format("%s天%s小时", day, hour);
                    }
                } else if (millisInFuture > (1000 * 60 * 60)) {
                    if (countDownType == 1) {
                        timerlong = String.format("%s小时%s分%s秒", hour, minute, second);
                    } else {
                        timerlong = String.format("%s小时%s分", hour, minute);
                    }
                } else {
                    timerlong = String.format("%s分%s秒", minute, second);
                }
                if (listener != null)
                    listener.onTick(timerlong);
            }


            @Override
            public void onFinish() {
                if (listener != null)
                    listener.onFinish();
            }
        }.start();
    }

    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface CountdownListener {
        void onTick(String timer);

        void onFinish();
    }

}
