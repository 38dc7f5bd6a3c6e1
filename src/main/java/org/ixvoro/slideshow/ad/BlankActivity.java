/*
 * Shows an empty screen for AdRateChecker.blankDelay seconds and then closes through a delayed
 * BlankActivityCloser; back closes it at once.
 */
package org.ixvoro.slideshow.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import org.ixvoro.slideshow.R;

public class BlankActivity extends Activity
        implements View.OnTouchListener
{
    @Override
    public void onBackPressed() {
        try{
            if(!this.isFinishing())this.finish();
        }  catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        int count = AdRateChecker.blankDelay;
        // With a delay of 0 or less, finish is called here and the closer is still posted, running
        // at once.
        if(count <= 0){
            if(!this.isFinishing()) this.finish();
        }
        // Seconds become milliseconds, e.g. a delay of 3 posts the closer 3000 ms later.
        new Handler().postDelayed(new BlankActivityCloser(this), count * 1000);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event){
        return true;
    }
}
