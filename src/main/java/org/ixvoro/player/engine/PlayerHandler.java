/*
 * Runs the composer's export steps as a message-driven state machine: each integer code in
 * msg.what triggers one step on VideoComposer, and steps chain by posting the next code through
 * player.handler. Once player.running is false every message is rewritten to the release-and-stop
 * code, and while player.mixing is set the frame and transition steps are skipped. exportMode and
 * mixing are shared with the export-mode messages under handlerLock, so the audio encoder start is
 * requested whichever of them arrives first.
 */
package org.ixvoro.player.engine;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

class PlayerHandler extends Handler {
    final VideoComposer player;

    PlayerHandler(VideoComposer player) {
        this.player = player;
    }

    /**
     * Binds to the given Looper, so handleMessage runs on that looper's thread instead of the
     * constructing thread's.
     */
    PlayerHandler(VideoComposer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        int messageCode = msg.what;
        // A stopped composer turns any incoming code into 277, so work still queued after a stop
        // only releases resources and reports the stop.
        if (!this.player.running) {
            messageCode = 277;
        }

        switch (messageCode) {
            case 272:
                this.player.prepareExport();
                break;
            case 273:
                // These four steps are ignored once audio mixing has begun.
                if (this.player.mixing) break;
                this.player.advanceToNextRes();
                break;
            case 274:
                if (this.player.mixing) break;
                this.player.renderTransition();
                break;
            case 275:
                if (this.player.mixing) break;
                this.player.decodeFrames();
                break;
            case 276:
                if (this.player.mixing) break;
                // With no audio format the export finishes straight away through 289; otherwise
                // the audio queue is cleared and mixing begins.
                if (this.player.audioFormat != null) {
                    this.player.idleCount = 0;
                    if (Build.VERSION.SDK_INT >= 21) {
                        this.player.clearAudioQueue(true);
                    } else {
                        this.player.clearAudioQueue(true);
                    }
                    int exportMode;
                    // Reading exportMode and setting mixing in one locked block pairs with cases
                    // 279 and 280: if a mode was chosen earlier, 281 is sent here; if it comes
                    // later, those cases see mixing and send 281 themselves.
                    synchronized (this.player.handlerLock) {
                        exportMode = this.player.exportMode;
                        this.player.mixing = true;
                    }
                    if (exportMode > 0) {
                        this.player.mixing = true;
                        if (this.player.handler != null) {
                            this.player.handler.sendEmptyMessage(281);
                        }
                    }
                } else {
                    if (this.player.handler != null) {
                        this.player.handler.sendEmptyMessage(289);
                    }
                }
                break;
            case 277:
                this.player.releaseResources();
                if (this.player.listener != null) {
                    this.player.listener.onMyRecorderProcessStoped();
                }
                break;
            case 278:
                this.player.startAudioThread();
                break;
            case 279:
                // The mode is stored even before mixing starts, so case 276 can pick it up later.
                synchronized (this.player.handlerLock) {
                    this.player.exportMode = 2;
                    if (this.player.mixing && this.player.handler != null) {
                        this.player.handler.sendEmptyMessage(281);
                    }
                }
                break;
            case 280:
                synchronized (this.player.handlerLock) {
                    this.player.exportMode = 1;
                    if (this.player.mixing && this.player.handler != null) {
                        this.player.handler.sendEmptyMessage(281);
                    }
                }
                break;
            case 281:
                if (Build.VERSION.SDK_INT >= 21) {
                    this.player.setupAudioEncoder();
                } else {
                    try {
                        this.player.setupAudioEncoderLegacy(false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // On the pre-21 path an IOException from the legacy setup is only printed and
                    // runAudioExport still runs.
                    this.player.runAudioExport();
                }
                break;
            case 288:
                if (this.player.handler != null) {
                    this.player.handler.sendEmptyMessage(289);
                }
                break;
            case 289:
                this.player.releaseResources();
                if (this.player.listener != null) {
                    this.player.listener.onMyRecorderProcessFinish();
                }
                break;
            case 291:
                // Only reached for resIndex 0 or below: the output size is recomputed and must
                // exceed 10 in both dimensions, so 720x1280 restarts preparation via 272 while
                // 10x720 stops via 277.
                if (this.player.resIndex < 1) {
                    this.player.computeOutputSize();
                    if (this.player.outputWidth > 10 && this.player.outputHeight > 10) {
                        // Index 0 becomes -1 before codecs are released; negative indices stay as
                        // they are.
                        if (this.player.resIndex == 0) {
                            this.player.resIndex = -1;
                        }
                        this.player.releaseCodecs();
                        if (this.player.handler != null) {
                            this.player.handler.sendEmptyMessage(272);
                        }
                    } else {
                        if (this.player.handler != null) {
                            this.player.handler.sendEmptyMessage(277);
                        }
                    }
                } else {
                    if (this.player.handler != null) {
                        this.player.handler.sendEmptyMessage(277);
                    }
                }
                break;
        }
    }
}
