/*
 * While playback runs, decides how to leave the current resource: plays its transition if it has
 * one, otherwise jumps straight to the next resource.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

import beauty.musicvideo.collagemaker.videoshow.R;
import org.ixvoro.videoeditor.resouce.InputRes;

class TransitionCheckRunnable implements Runnable {
    final PlayControl control;

    TransitionCheckRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        if (control.running) {
            InputRes e = control.slideManager.getResAtIndex(control.curPlayIndex);
            // A missing entry, a null transition, or one whose id equals R.string.trans_none all
            // count as no transition.
            if (e == null || e.getTransition() == null || e.getTransition().getId() == R.string.trans_none) {
                Log.i("SlideShow", "-------ImagePlayThreadRunnable---------switch next res");
                control.playNextRes();
            } else {
                Log.i("SlideShow", "-------ImagePlayThreadRunnable---------switch trans res");
                control.playTransition();
            }
        }
    }
}
