package camera.best.libfacestickercamera.activity;

import android.util.Log;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

/**
 * Used when a recording ends too soon: stops the sticker view, hides the ISO layout and shows a
 * short toast.
 */
class RecordTooShortRunnable implements Runnable {

    final RecordLoopRunnable recordHolder;

    RecordTooShortRunnable(RecordLoopRunnable rec) {
        recordHolder= rec;
    }


    @Override
    public void run() {
        Log.i("Test", "recordRunnable   timeCount < 1000 stopRecording");
        recordHolder.activity.stickerImage.setStopped(true);
        // the ISO layout is in the adjust panel, which is made the first time it opens
        if (recordHolder.activity.adjustView != null) {
            recordHolder.activity.hideIsoLayout(recordHolder.activity.adjustView);
        }
        ToastCompat.showText(recordHolder.activity, "Recording time is too short!", Toast.LENGTH_SHORT);
    }
}
