/*
 * Connects the sticker edit bar to the video view. Dragging a sticker's time range stores the new
 * start and end ratios, moves the sticker's start time, and seeks both the player and the seek
 * bar. Confirm adds another item of the kind selected by bottomMode. The ratios are fractions of
 * the cut video length.
 */
package org.ixvoro.videoeffect.activity;

import android.view.ViewGroup;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.videoeffect.widget.StickerEditBar;

//贴纸编辑控制器
class StickerSeekListener implements StickerEditBar.StickerEditControlListener{
    final VideoEffectActivity activity;
    StickerSeekListener(VideoEffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onChange(int ID, float start, float end, boolean isStartTouch) {
        //点击需要将截取的起始位置更新到videoview里

        activity.isSaved = false;

        if (activity.stickerManager != null) {
            StickerItem2 sticker = activity.stickerManager.getStickerByType(ID, activity.bottomMode);
            if (sticker != null) {
                // Old ratios are compared at a precision of 1/1000, so a start of 0.2004 counts as
                // the same as 0.2.
                int oldStart = (int) (sticker.startRatio* 1000);
                int oldEnd = (int) (sticker.endRatio*1000);

                float updatePos = start;
                // When isStartTouch is false, the start is unchanged and the end moved, the
                // preview follows the end: going from 0.2–0.5 to 0.2–0.7 seeks to 0.7.
                if(!isStartTouch){
                    int whichOne = (int)(start*1000);
                    if(oldStart == whichOne && oldEnd != (int)(end*1000)){
                        updatePos = end;
                    }
                }

                sticker.startRatio = start;
                sticker.endRatio = end;
                // A ratio times the cut duration gives milliseconds; a start of 0.25 on an 8000 ms
                // cut is 2000 ms.
                int startTime = (int)(start*activity.videoView.getVideoCutDuration());
                int updatePosMs = (int)(activity.videoView.getVideoCutDuration()*updatePos);
                if(activity.videoView != null){
                    // On isStartTouch, setStickerStart(-1, 0) runs before the sticker's own start
                    // time is set.
                    if(isStartTouch){
                        activity.videoView.setStickerStart(-1, 0);
                    }
                    activity.videoView.setStickerStart(sticker.id, startTime);

                    activity.videoView.seekToRatio(updatePos);

                    // Progress is set in the same milliseconds as the seek, so the bar matches the
                    // player.
                    if(activity.seekBar != null){
                        activity.seekBar.setProgress(updatePosMs);
                    }
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        //编辑按钮隐藏，编辑菜单切换成添加栏
        if(activity.bottomMode == 1){
            activity.showStickerEditor();
        }else if(activity.bottomMode == 3){

            activity.openGifLibrary();

        } else{

            if (activity.stickerManager == null) {
                activity.stickerManager = new StickerStore();
            }
            // Text items (type 2) are capped at 30, and the cap is formatted into the toast.
            if (activity.stickerManager.getCountByType(2) >= 30) {
                String msg = String.format(activity.getResources().getString(R.string.vs_xdeco_maxnum), 30);
                ToastCompat.showText(activity, msg, Toast.LENGTH_LONG);
                return;
            }
            // The edit bar is detached, released and dropped before text entry starts.
            if(activity.stickerBar != null){
                ViewGroup parent = (ViewGroup) activity.stickerBar.getParent();
                if(parent != null) parent.removeView(activity.stickerBar);
                activity.stickerBar.release();
                activity.stickerBar = null;
            }
            if(activity.textEditView != null){
                activity.textEditView.addText();
            }
        }
    }

}
