/*
 * Replaces any pending work on the message handler with a single seek request that carries a
 * position and a play mode.
 */
package org.ixvoro.videoeditor.control;

import android.os.Message;

class SeekModeRunnable implements Runnable {
    final PlayControl control;
    final int position;
    final PlayControl.PlayMode playMode;

    SeekModeRunnable(PlayControl playControl, int i, PlayControl.PlayMode mode) {
        control = playControl;
        position = i;
        playMode = mode;
    }

    public void run() {
        // Clearing all callbacks and messages first means only the latest seek survives when
        // several arrive in quick succession.
        control.messageHandler.removeCallbacksAndMessages((Object) null);
        Message message = new Message();
        message.what = 256;
        // SeekRequest is an inner class, so it must be created through the control instance.
        PlayControl.SeekRequest seekRequest = control.new SeekRequest();
        seekRequest.position = position;
        seekRequest.playMode = playMode;
        message.obj = seekRequest;
        control.messageHandler.sendMessage(message);
    }
}
