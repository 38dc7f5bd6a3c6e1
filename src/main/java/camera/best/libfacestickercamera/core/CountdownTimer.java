package camera.best.libfacestickercamera.core;

import android.os.CountDownTimer;

/**
 * A countdown that ticks every interval until the time is up; the record screen uses it for the
 * self-timer before a photo. startTimer starts it and cancel stops it without onFinish.
 */
public abstract class CountdownTimer extends CountDownTimer {

    /**
     * Both times are in milliseconds. The subclass supplies onTick and onFinish.
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void startTimer() {
        start();
    }
}
