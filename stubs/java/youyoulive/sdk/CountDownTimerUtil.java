// Stand-in for youyoulive.sdk.CountDownTimerUtil (the urine-strip camera SDK; a device SDK not
// served here): a count-down timer on android.os.CountDownTimer.
package youyoulive.sdk;

import android.os.CountDownTimer;

public abstract class CountDownTimerUtil {
    private final CountDownTimer timer;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimerUtil.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimerUtil.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
