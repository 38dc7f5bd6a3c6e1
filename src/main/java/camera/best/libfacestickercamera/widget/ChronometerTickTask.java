/*
 * A timer task that CustomChronometer schedules every 100 ms; while the ticking flag is set, it
 * refreshes the text from the current SystemClock.elapsedRealtime value.
 */
package camera.best.libfacestickercamera.widget;

import android.os.SystemClock;

import java.util.TimerTask;

class ChronometerTickTask extends TimerTask {
    final CustomChronometer chronometer;

    ChronometerTickTask( CustomChronometer chronometer ) {
        this.chronometer = chronometer;
    }

    @Override
    public void run() {
        if (chronometer.ticking) {
            chronometer.updateText( SystemClock.elapsedRealtime() );
        }
    }
}
