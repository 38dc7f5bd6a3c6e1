/*
 * Handles a long press on cell i of a TemplateView. It closes an open popup, sets longPressed,
 * outlines the pressed cell in red and lets the view react. It then hides the toolbar and reports
 * the cell and its source to the long-press listener. While longPressed is true,
 * TemplateTouchListener.onTap does not swap, and onTouchUp clears the flag.
 */
package com.zenritec.collage.view;

import android.graphics.Color;

import org.ixvoro.sys.collagelib.LibMaskImageViewTouch;

class TemplateLongPressListener implements LibMaskImageViewTouch.OnImageLongPressListener {
    final TemplateView view;
    TemplateLongPressListener(TemplateView view) { this.view = view; }

    @Override
    public void onLongPress(int i) {
        if (view.popup != null && view.popup.isShowing()) {
            view.popup.dismiss();
        }
        view.longPressed = true;
        view.selectedImageView = view.imageViews[i];

        view.selectedImageView.setDrowRectangle(true);
        view.selectedImageView.setDrawLineMode(Color.RED);
        view.handleLongPress();

        view.hideToolbar();
        if (view.longPressListener != null) {
            view.longPressListener.onLongPress(view.imageViews[i], 2, view.imageSources[i]);
        }
    }
}
