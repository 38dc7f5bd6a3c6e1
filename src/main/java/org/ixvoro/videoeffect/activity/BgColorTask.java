/*
 * Runnable that applies a stored background color value to the effect activity's video view, and
 * does nothing when the view is null.
 */
package org.ixvoro.videoeffect.activity;

class BgColorTask implements Runnable {
   final VideoShowListener listener;
   final int color;

   BgColorTask(VideoShowListener l, int c) {
       listener=l;
       color=c;
   }

    @Override
    public void run() {
        if (listener.activity.videoView != null) {
            listener.activity.videoView.setBgColor(color);
        }
    }
}
