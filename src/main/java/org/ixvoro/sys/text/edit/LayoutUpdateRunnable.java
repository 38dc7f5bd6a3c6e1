package org.ixvoro.sys.text.edit;

/**
 * Task, that places the cursor once, recalculates the text offset and
 * restores the selection of a {@link TextFixedView}.
 */
class LayoutUpdateRunnable implements Runnable {

    final TextFixedView view;

    LayoutUpdateRunnable(final TextFixedView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.text != null && view.bounds != null) {
            // The cursor is centered only on the first layout; later runs keep the position the
            // user set.
            if (!view.cursorPlaced) {
                view.cursor.placeCursor(view.getWidth(), view.getHeight());
                view.cursorPlaced = true;
            }
            view.offset = view.calculateOffset(view.bounds, view.text.getLines());

            // Selecting again at the same end repositions the cursor for the recalculated offset.
            view.setSelection(view.getSelectionEnd());
        }
    }
}
