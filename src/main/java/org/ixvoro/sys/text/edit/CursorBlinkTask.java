package org.ixvoro.sys.text.edit;

import java.util.TimerTask;

/**
 * Toggles the blink phase of an {@link EditCursor} cursor and redraws
 * its view while the cursor is visible.
 *
 * @see EditCursor#blinkOn
 * @see EditCursor#visible
 * @see EditCursor#drawCursor(android.graphics.Canvas)
 */
class CursorBlinkTask extends TimerTask {

    final EditCursor cursor;

    CursorBlinkTask(final EditCursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // Runs on the timer thread; the phase flips even while the cursor is hidden, so blinking
        // resumes in step.
        cursor.blinkOn = !cursor.blinkOn;
        if (cursor.visible) {
            // The redraw is posted to the view's handler because the view must not be invalidated
            // from the timer thread.
            cursor.view.getHandler().post(new InvalidateRunnable(this));
        }
    }
}
