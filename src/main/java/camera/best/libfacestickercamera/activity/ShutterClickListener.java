package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * The record screen's shutter. In photo mode it takes a photo the way the filter bar's shutter
 * does (self-timer, flash, then the light); in video mode one press starts a recording, with the
 * progress ring running in the background, and the next press stops it.
 */
class ShutterClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    ShutterClickListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode 2 is video; every other mode takes a photo.
        if (activity.cameraMode != 2) {
            new FilterBarCallback(activity).onShutterClick();
            return;
        }
        // The state is read before and after the toggle so that a message goes out only on a real
        // change. If toggleRecording neither starts nor stops, no message is sent and no loop
        // thread starts.
        boolean wasRecording = activity.recording;
        activity.toggleRecording(false, false);
        if (!wasRecording && activity.recording) {
            activity.uiHandler2.sendEmptyMessage(25957);
            new Thread(new RecordLoopRunnable(activity)).start();
        } else if (wasRecording && !activity.recording) {
            activity.uiHandler2.sendEmptyMessage(26214);
        }
    }
}
