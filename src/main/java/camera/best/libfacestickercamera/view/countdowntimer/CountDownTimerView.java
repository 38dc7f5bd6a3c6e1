/*
 * Shows a countdown digit as an ImageView inside a FrameLayout, starting with the drawable for
 * three, and keeps a tick counter, the current number and a paused flag for stepping through the
 * count; a FinishListener can be registered for when the count ends.
 */
package camera.best.libfacestickercamera.view.countdowntimer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.markers.Playable;

public class CountDownTimerView extends FrameLayout implements Playable {
    private ImageView countImage;
    private int currentNumber;
    private int tickCount=0;
    private Context context;
    private boolean paused;
    //计时结束后调用的接口
    private FinishListener finishListener;
    public void setFinishLintener(FinishListener finishLintener){
        this.finishListener=finishLintener;
    }
    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }
    /**
     * Builds the single child image and resets the state to tick count 0, not paused and current
     * number 3, which matches the drawable for three set as the image's background.
     */
    private void initViews() {
        countImage = new ImageView(context);
        countImage.setBackgroundResource(R.drawable.camera_count_down_num_3);
        addView(countImage);
        tickCount = 0;
        paused =false;
        currentNumber =3;
    }

    public interface FinishListener{
    }
}
