/*
 * Handles VideoToAudioActivity messages on the thread that owns this handler. Code 290 resets the
 * hidden ".<app_name>/tmp" folder on external storage by deleting it and creating it again, or
 * just creating it when absent. Codes 291 and 292 both call exportAndShare. Other codes do nothing
 * beyond the superclass handler.
 */
package org.ixvoro.mediautils.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

class VideoToAudioHandler extends Handler {
    final VideoToAudioActivity activity;

    VideoToAudioHandler(VideoToAudioActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            /**delete tmp directory*/
            case 290:
                String tempPath = String.format("%s/.%s/tmp", Environment.getExternalStorageDirectory().toString(), activity.getResources().getString(R.string.app_name));
                File fileTemp = new File(tempPath);
                try {
                    if (!fileTemp.exists()) {
                        fileTemp.mkdirs();
                    } else {
                        Log.i("Test", "delete path:" + tempPath);
                        fileTemp.delete();
                        fileTemp.mkdirs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If clearing the folder throws, this still makes sure the folder exists
                    // afterwards.
                    if (!fileTemp.exists()) {
                        fileTemp.mkdirs();
                    }
                }
                break;

            case 292:
                activity.exportAndShare();
                break;

            case 291:
                activity.exportAndShare();
                break;

            default:
                break;
        }
        // Called after every case, including unknown codes.
        super.handleMessage(msg);
    }
}
