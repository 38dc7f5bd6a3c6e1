/*
 * Posted from a start-record step to run the record activity's panel animation through the parent
 * runnable.
 */
package camera.best.libfacestickercamera.activity;

class ResumeCameraRunnable implements Runnable {
    StartRecordRunnable parent;
    ResumeCameraRunnable( StartRecordRunnable parent ){
        this.parent = parent;
    }

    @Override
    public void run() {
        parent. activity. showPanelAnimation();
    }
}
