/*
 * A text view that shows the time elapsed since a base on the SystemClock.elapsedRealtime clock,
 * as minutes, seconds and tenths. It ticks only while it is both started and window-visible.
 * start, stop and the visibility callbacks each set a flag and call updateTimer, which creates or
 * cancels a Timer only when the combined state changes. Each tick formats the text on the timer
 * thread and posts it to the main looper.
 */
package camera.best.libfacestickercamera.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import camera.best.libfacestickercamera.markers.Tappable;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CustomChronometer extends ElevationTextView implements Tappable {
    private boolean visible;
    private boolean started;

    private Handler handler = new Handler( Looper.getMainLooper() );
    /**
     * Package-private so ChronometerTickTask can skip its work once this flag has been cleared.
     */
    boolean ticking;
    private Timer     timer;
    private TimerTask tickTask = null;

    private void updateTimer() {
        boolean shouldTick = visible && started;
        if (shouldTick != ticking) {
            // A fresh Timer is made each time because a cancelled java.util.Timer cannot schedule
            // tasks again.
            if (shouldTick) {
                timer = new Timer();
                // The first tick runs at once, then one runs every 100 ms, matching the tenths
                // digit of the display.
                timer.schedule( tickTask = new ChronometerTickTask( this ), 0, 100 );
            } else {
                if (tickTask != null) {
                    tickTask.cancel();
                }
                // Only reached when ticking was true, so timer was set by an earlier start.
                timer.purge();
                timer.cancel();
            }
            ticking = shouldTick;
        }
    }

    public void start() {
        started = true;
        updateTimer();
    }

    public void stop() {
        started = false;
        updateTimer();
    }

    public CustomChronometer( Context context ) {
        super( context );
    }

    public long getBase() {
        return base;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view counts as hidden, so the timer stops even though started stays true.
        visible = false;
        updateTimer();
    }

    @Override
    protected void onWindowVisibilityChanged( int visibility ) {
        super.onWindowVisibilityChanged( visibility );
        // Both INVISIBLE and GONE stop the ticking.
        visible = visibility == VISIBLE;
        updateTimer();
    }

    public CustomChronometer( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public CustomChronometer( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    public void setBase( long base ) {
        this.base = base;
        // Refreshes the display at once, even when the chronometer is not ticking.
        updateText( SystemClock.elapsedRealtime() );
    }

    /**
     * On the same clock as SystemClock.elapsedRealtime; defaults to 0.
     */
    private long base;


    final synchronized void updateText( long now ) {
        // Example: a duration of 125340 ms gives tenths 3, seconds 5 and minutes 2, shown as
        // 02:05:3; minutes wrap at 60, so one hour shows 00:00:0.
        long duration = now - base;
        int hundreds = (int) ( ( duration % 1000 ) / 100 );
        int seconds = (int) ( ( duration / 1000 ) % 60 );
        int minutes = (int) ( ( duration / 1000 / 60 ) % 60 );
        String time = String.format( Locale.CHINESE, "%02d:%02d:%1d", minutes, seconds, hundreds );
        // updateText runs on the timer thread, so setText is posted to the main looper rather than
        // called here.
        handler.post( new ChronometerTextUpdater( this, time ) );
    }

}
