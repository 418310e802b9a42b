package com.ixvalio.cyt.uils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "send code" button: the button is disabled and shows the seconds left, then gets
 * its text back. One shared timer; starting a new countdown stops the previous one.
 */
public class CountDownTimerUtils {
    private static CountDownTimer timer;

    public static void downTime(TextView view, int seconds) {
        close();
        timer = start(view, seconds);
    }

    /**
     * Stops the running countdown, if any, and restores its button at once.
     */
    public static void close() {
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
    }

    static CountDownTimer start(final TextView view, int seconds) {
        final CharSequence text = view.getText();
        view.setEnabled(false);
        CountDownTimer t = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
            }
        };
        t.start();
        return t;
    }
}
