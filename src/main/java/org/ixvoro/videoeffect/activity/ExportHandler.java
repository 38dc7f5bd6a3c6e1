/*
 * Handler that drives export in the effect activity through message codes. Code 290 prepares a
 * temp folder, works out the sticker view size and asks the video view to save its stickers as
 * images; the save callback then sends 292, which saves the video using those sticker items. Code
 * 291 saves the video with no sticker items. All steps share the temp path, and 292 reads the
 * mediaItems field that an earlier 290 set.
 */
package org.ixvoro.videoeffect.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

class ExportHandler extends Handler {
   final VideoEffectActivity activity;
   
   ExportHandler(VideoEffectActivity a){
	   activity=a;
   }
    @Override
    public void handleMessage(Message msg) {
        // The path is a hidden folder named after the app under external storage, with a tmp
        // child, and it is rebuilt for every message.
        String path = String.format("%s/.%s/tmp",
                Environment.getExternalStorageDirectory().toString(),
                activity.getResources().getString(R.string.app_name));
        int what = msg.what;
        // 290: export stickers, 292: stickers saved, 291: export failed
        if (what == 290) {
            File temp = new File(path);
            try {
                if (!temp.exists()) {
                    temp.mkdirs();
                } else {
                    Log.i("Test", "delete path:" + path);
                    temp.delete();
                    temp.mkdirs();
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (!temp.exists()) {
                    temp.mkdirs();
                }
            }
            int outputheight = activity.convertParam.outputHeight;
            int outputWidth = activity.convertParam.outputWidth;
            int max_length;
            if (outputheight > outputWidth) {
                max_length = outputheight;
            } else {
                max_length = outputWidth;
            }
            // The fallback size is a square of the screen width; it is used when there is no video
            // view.
            int stickerViewWidth = activity.screenWidth;
            int stickerViewHeight = activity.screenWidth;
            if (activity.videoView != null) {
                stickerViewWidth = activity.videoView.getStickerContainerViewWidth();
                stickerViewHeight = activity.videoView.getStickerContainerViewHeight();

                // The measured container size is used only when both sides are positive; otherwise
                // the size is computed below.
                if (stickerViewWidth > 0 && stickerViewHeight > 0) {

                } else {
                    stickerViewWidth = activity.screenWidth;
                    stickerViewHeight = stickerViewWidth;
                    // With fitState 1, the height follows the output aspect ratio: for example, a
                    // screen 1080 wide and a 720x1280 output give a height of 1920, which exceeds
                    // 1080, so the width becomes 1080*720/1280 = 607 and the height 1080.
                    if (activity.convertParam.fitState == 1) {
                        stickerViewWidth = activity.screenWidth;
                        stickerViewHeight = (int) (stickerViewWidth * activity.convertParam.outputHeight * 1.0f /
                                activity.convertParam.outputWidth);
                        if (stickerViewHeight > stickerViewWidth) {
                            stickerViewWidth = (int) (activity.screenWidth * activity.convertParam.outputWidth * 1.0f /
                                    activity.convertParam.outputHeight);
                            stickerViewHeight = activity.screenWidth;
                        }
                    }
                }
            }

            // The output width is passed as the target width, and the callback gets this handler
            // so it can report back with message 292.
            activity.mediaItems = activity.videoView.saveStickers(activity.getApplicationContext(), path,
                    "video_sticker", stickerViewWidth, stickerViewHeight,
                    activity.convertParam.outputWidth, new org.ixvoro.videoeffect.activity.SaveCallback(this));

        } else if (what == 292) {
            // mediaItems here is the value stored by the 290 step.
            activity.saveVideo(activity.mediaItems, path);
        } else if (msg.what == 291) {
            // null is passed in place of the sticker items.
            activity.saveVideo(null, path);
        }
        super.handleMessage(msg);
    }
};
