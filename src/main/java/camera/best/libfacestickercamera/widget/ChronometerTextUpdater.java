/*
 * A Runnable that CustomChronometer.updateText posts to the main looper; it sets the text, which
 * was already formatted on the timer thread.
 */
package camera.best.libfacestickercamera.widget;

class ChronometerTextUpdater implements Runnable {
    final CustomChronometer chronometer;
    final String     text;

    ChronometerTextUpdater( CustomChronometer chronometer, String text ) {
        this.chronometer = chronometer;
        this.text = text;
    }

    @Override
    public void run() {
        chronometer.setText( text );
    }
}
