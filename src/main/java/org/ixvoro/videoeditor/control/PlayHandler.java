/*
 * Dispatches playback work on the looper it is given, routing each message code to a PlayControl
 * or to that control's SlideManager. Seek messages carry a PlayControl.SeekRequest in obj. Image
 * and transition steps run only while the control reports both running and its image play thread
 * active; otherwise they only log both flags.
 */
package org.ixvoro.videoeditor.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class PlayHandler extends Handler {
    final PlayControl control;

    PlayHandler(PlayControl control, Looper looper) {
        super(looper);
        this.control = control;
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj;
        // The codes are 256 seek, 257 play image, 258 play transition, 4096 apply queued list
        // edits and 4097 stop. Any other code goes to the base Handler.
        switch (msg.what) {
            case 256:
                Log.i("SlideShow", "------mSubHandler----HandlerSeekToMs!");
                obj = msg.obj;
                // A seek message with a null obj is ignored, so every seek must attach its
                // request.
                if (obj != null) {
                    PlayControl.SeekRequest request = (PlayControl.SeekRequest) obj;
                    if (request != null) {
                        control.seekToMs(request.position, request.playMode);
                        return;
                    }
                    return;
                }
                return;
            case 257:
                Log.i("SlideShow", "------mSubHandler----HandlerPlayImage!");
                if (control.running && control.isImagePlayThreadRunning) {
                    control.playImage();
                    return;
                } else {
                    Log.i("SlideShow", "------isRunning:" + control.running + " isImagePlayThreadRunning:" + control.isImagePlayThreadRunning);
                    return;
                }
            case 258:
                Log.i("SlideShow", "------mSubHandler----HandlerPlayTrans!");
                if (control.running && control.isImagePlayThreadRunning) {
                    control.playTrans();
                    return;
                } else {
                    Log.i("SlideShow", "------isRunning:" + control.running + " isImagePlayThreadRunning:" + control.isImagePlayThreadRunning);
                    return;
                }
            case 4096:
                // run the tasks queued on the slide manager
                SlideManager manager = control.slideManager;
                if (manager != null) {
                    manager.runPendingTasks();
                }
                return;
            case 4097:
                // The exception propagates out of handleMessage into the looper's dispatch loop,
                // which ends message processing on this thread unless something above catches it.
                throw new RuntimeException("StopSubThread");
            default:
                super.handleMessage(msg);
        }
    }
}
