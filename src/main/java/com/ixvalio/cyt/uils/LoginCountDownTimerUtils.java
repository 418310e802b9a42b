package com.ixvalio.cyt.uils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Same countdown as CountDownTimerUtils, with a timer of its own (login screen), so it does not
 * stop or get stopped by the other screens' countdown.
 */
public class LoginCountDownTimerUtils {
    private static CountDownTimer timer;

    public static void downTime(TextView view, int seconds) {
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
        timer = CountDownTimerUtils.start(view, seconds);
    }
}
