/*
 * Rebuilds a TextFixedView3's text lines from its drawer's text, but only once both the drawer and
 * the paint exist. The cursor is placed from the view's width and height on the first such run
 * only, guarded by sizeInitialized.
 */
package org.ixvoro.instatextview.edit;

class TextFixedViewRunnable implements Runnable
{
    final TextFixedView3 textView;

    TextFixedViewRunnable(TextFixedView3 paramTextFixedView) { textView = paramTextFixedView; }

    public void run() {
        if ((textView.textDrawer == null) || (textView.textPaint == null))
            return;
        if (!textView.sizeInitialized)
        {
            textView.layoutHelper.placeCursor(textView.getWidth(), textView.getHeight());
            textView.sizeInitialized = true;
        }

        textView.textLines = textView.buildLines(textView.textPaint, textView.textDrawer.getText());

        // Setting the selection to its own end reapplies it against the newly built lines.
        textView.setSelection(textView.getSelectionEnd());
    }
}
