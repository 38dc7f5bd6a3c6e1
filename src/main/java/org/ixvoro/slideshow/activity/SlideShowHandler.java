/*
 * Runs the export steps for the slideshow activity as messages. Message 290 prepares a tmp folder
 * under a hidden save folder on external storage and exports sticker frames into it, keeping the
 * returned list in imageItemList and passing a SaveResultCallback. Message 292 exports the video
 * with those frames and 291 exports it with none.
 */
package org.ixvoro.slideshow.activity;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.save.VideoParam;

@SuppressLint("HandlerLeak")
class SlideShowHandler extends Handler {

    final SlideShowActivity activity;

    SlideShowHandler(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 290) {
            // The path is the external storage root, then the save folder name with a leading dot,
            // then tmp.
            final String exportPath = String.format("%s/.%s/tmp", Environment.getExternalStorageDirectory()
                    .toString(), activity.getResources().getString(R.string.save_folder));
            File exportFolder = new File(exportPath);

            // An existing folder is deleted and recreated; if that throws, the folder is still
            // created when missing.
            try {
                if (!exportFolder.exists()) {
                    exportFolder.mkdirs();
                } else {
                    exportFolder.delete();
                    exportFolder.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!exportFolder.exists()) exportFolder.mkdirs();
            }

            activity.imageItemList = activity.slideView.exportStickerFrames(activity.getApplicationContext(), exportPath,
                    "video_sticker", VideoParam.VIDEO_WIDTH, new SaveResultCallback(this));
        } else if (msg.what == 292) {
            activity.exportVideo(activity.imageItemList);
        } else if (msg.what == 291) {
            activity.exportVideo(null);
        }
        super.handleMessage(msg);
    }
}
