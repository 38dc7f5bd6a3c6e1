/*
 * Handler for the audio editor. Message 259, queued 50 ms ahead by PostDelayDismissListener,
 * triggers saveAudio(); every message then goes to the base Handler.
 */
package org.ixvoro.mediautils.activity;

import android.os.Handler;
import android.os.Message;

class EditorHandler extends Handler {
    final AudioEditorActivity activity;

    EditorHandler(final AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 259) {
            activity.saveAudio();
        }
        super.handleMessage(msg);
    }
}
