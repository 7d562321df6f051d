/*
 * Runs one CountDownTimer at a time and turns each tick's remaining milliseconds into zero-padded
 * fields for a CountDownListener. start replaces any running countdown, report splits the time for
 * both callbacks, and ticks are dropped while no listener is set.
 */
package app.zalletix.utils;

import android.os.CountDownTimer;

/** A countdown that reports the time left as days, hours, minutes, seconds and tenths. */
public class CountDownHelper {

    public interface CountDownListener {
        void onTextTick(CharSequence text);

        void onTick(String days, String hours, String minutes, String seconds, String millis);

        void onFinish();
    }

    private CountDownListener listener;
    private CountDownTimer timer;

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Counts millis down, ticking every step tenths of a second; the millis part shows
     * millisDigits digits (1: tenths).
     */
    public void start(long millis, long step, final int millisDigits) {
        // Cancels any running countdown first, so a second start never leaves two timers calling
        // the listener.
        cancel();
        // step is in tenths of a second, so step 1 ticks every 100 ms and step 10 every second.
        timer = new CountDownTimer(millis, step * 100) {
            @Override
            public void onTick(long left) {
                report(left, millisDigits);
            }

            @Override
            public void onFinish() {
                report(0, millisDigits);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void report(long left, int millisDigits) {
        if (listener == null) {
            return;
        }
        // Example: left 90061234 ms gives s 90061, days 1, hours 01, minutes 01 and seconds 01,
        // and with millisDigits 1 the millis part is 2. The text leaves the days out, so it reads
        // 01:01:01.2.
        long s = left / 1000;
        String days = String.valueOf(s / 86400);
        String hours = two(s / 3600 % 24);
        String minutes = two(s / 60 % 60);
        String seconds = two(s % 60);
        // millisDigits is held to 1..3, so substring never runs past the three padded digits.
        String millis = String.format("%03d", left % 1000).substring(0, Math.max(1, Math.min(3, millisDigits)));
        listener.onTextTick(hours + ":" + minutes + ":" + seconds + "." + millis);
        listener.onTick(days, hours, minutes, seconds, millis);
    }

    private static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }
}
