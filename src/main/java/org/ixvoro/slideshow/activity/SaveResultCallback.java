/*
 * Save callback that sends message 292 to the slideshow activity's UI handler on both success and
 * failure, so the handler sees the same message either way.
 */
package org.ixvoro.slideshow.activity;

import android.net.Uri;

import org.ixvoro.sys.bitmap_output.save.SaveCallback;

class SaveResultCallback implements SaveCallback {
    final SlideShowHandler outer;

    SaveResultCallback(SlideShowHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onSaveDone(String path, Uri uri) {
        if (outer.activity.uiHandler != null) {
            outer.activity.uiHandler.sendEmptyMessage(292);
        }
    }

    @Override
    public void onSaveError(Exception e) {
        // The error is only printed; neither the path nor the uri of a success is passed on.
        e.printStackTrace();
        if (outer.activity.uiHandler != null) {
            outer.activity.uiHandler.sendEmptyMessage(292);
        }
    }
}
