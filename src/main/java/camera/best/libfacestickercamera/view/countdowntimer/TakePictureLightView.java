/*
 * Flashes the view's background as a short light when a picture is taken. startFlash makes the
 * view visible and runs a 200 ms timer that ticks every 100 ms, each tick dims the background, and
 * the view is hidden when the timer finishes. One timer is created at construction and restarted
 * on each flash.
 */
package camera.best.libfacestickercamera.view.countdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import camera.best.libfacestickercamera.markers.Playable;

public class TakePictureLightView extends FrameLayout implements Playable {
    private int tickCount=0;
    private Context context;
    private FlashTimer timer;
    public TakePictureLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTimer();
    }
    public TakePictureLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initTimer();
    }
    private void hideLight() {
        setVisibility(INVISIBLE);
    }
    private void initTimer(){
        timer =new FlashTimer(200,100);
        tickCount=0;
    }
    /**
     * Relies on the view having a background drawable, because getBackground is used directly.
     */
    private void setMyAlpha(int alpha){
        getBackground().setAlpha(alpha);
    }
    public void startFlash() {
        tickCount = 0;
        setVisibility(VISIBLE);
        timer.start();
    }
    class FlashTimer extends CountDownTimer{

        public FlashTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            hideLight();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // Each tick lowers the alpha by 80 from full, giving 175 on the first tick and 95 on
            // the second.
            setMyAlpha(255-tickCount*80);
        }
    }
}
