/*
 * Shows a text message in a FrameLayout that stays fully visible for a set time, then fades out
 * and hides itself. A call to showMessage or showMessageFor builds a fresh TextView and a
 * MessageTimer that lasts for the display time plus the fade time, but nothing appears until
 * startCountDown starts that timer. The timer's ticks share tickCount with the view to compute the
 * fade. On finish, hideMessage removes the text view and drops the timer, so each new message
 * needs another show call before startCountDown.
 */
package camera.best.libfacestickercamera.view.countdowntimer;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import camera.best.libfacestickercamera.markers.Playable;
import org.ixvoro.cache.ToastCompat;

public class ShowMessage extends FrameLayout implements Playable {
    private Context context;
    private TextView textView;
    private int tickCount=0;
    private boolean showing;
    private int fontColor;
    private int backgroundColor;
    private int displayTime;
    private int fadeTime;
    private float textSize=16;
    private MessageTimer timer;
    public ShowMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDefaults();
    }
    public ShowMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDefaults();
    }
    /**
     * Applies one alpha to both the text view's background and its text. The text colour is
     * rebuilt from fontColor's red, green and blue bytes, so only the transparency changes.
     */
    private void setMyAlpha(int alpha) {
        textView.getBackground().setAlpha(alpha);
        textView.setTextColor(Color.argb(alpha, (fontColor >> 16) & 0xFF,
                (fontColor >> 8) & 0xFF, (fontColor >> 0) & 0xFF));
    }
    @Override
    public void setBackgroundColor(int color){
        backgroundColor=color;
    }
    @Override
    public void setBackgroundResource(int resid){
        if(textView!=null)
            textView.setBackgroundResource(resid);
    }
    public void setFontColor(int colorid){
        fontColor=colorid;
    }
    public void setTextSize(float textSize){
        this.textSize=textSize;
    }
    private void hideMessage() {
        setVisibility(INVISIBLE);
        showing=false;
        removeAllViews();
        textView=null;
        timer=null;
    }
    private void initDefaults(){
        timer=null;
        tickCount=0;
        fontColor=0xffffffff;
        backgroundColor=0x00ffffff;
        displayTime=1000;
        fadeTime=1000;
        showing=false;
        textSize=16;
    }
    /**
     * If a message is already showing, its view and timer are discarded first. Unlike
     * showMessageFor, this sets the text size to 72 instead of using textSize.
     */
    public void showMessage(CharSequence text) {
        if(showing){
            removeAllViews();
            textView=null;
            timer.cancel();
            timer=null;
        }
        textView=new TextView(context);
        textView.setText(text);
        textView.setTextColor(fontColor);
        textView.setBackgroundColor(backgroundColor);
        textView.setTextSize(72f);
        addView(textView);
        timer =new MessageTimer(displayTime+fadeTime,100);
    }
    public void showMessageFor(CharSequence text,int displayTime,int fadeTime){
        this.displayTime=displayTime;
        this.fadeTime=fadeTime;
        if(showing){
            removeAllViews();
            textView=null;
            timer.cancel();
            timer=null;
        }
        textView=new TextView(context);
        textView.setText(text);
        textView.setTextColor(fontColor);
        textView.setTextSize(textSize);
        textView.setBackgroundColor(backgroundColor);
        addView(textView);
        timer =new MessageTimer(this.displayTime+this.fadeTime,100);
    }
    /**
     * Needs a show call first, because without one the timer is null and only a toast appears.
     */
    public void startCountDown() {
        if(timer ==null){
            ToastCompat.showText(context, "MessageShow:NOT INIT TIMER", Toast.LENGTH_SHORT);
            return;
        }
        if(showing){
            timer.cancel();
        }
        tickCount = 0;
        setVisibility(VISIBLE);
        showing=true;
        timer.start();
    }
    class MessageTimer extends CountDownTimer{

        public MessageTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            hideMessage();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // With the defaults of 1000 ms display, 1000 ms fade and 100 ms ticks, fading begins
            // at tick 10. At tick 15 the alpha is 255 - 255*5/10 = 128 by integer division. The
            // outer max clamps the alpha at 0, and the inner max keeps a fade time under 100 ms
            // from dividing by zero.
            if (tickCount >= displayTime / 100) {
                int alpha=Math.max(0, 255-255*(tickCount-displayTime/100)/Math.max(1, fadeTime/100));
                setMyAlpha(alpha);
            }
        }
    }
}
