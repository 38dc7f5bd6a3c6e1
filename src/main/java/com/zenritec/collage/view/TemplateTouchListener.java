/*
 * Turns taps and touch releases on a TemplateView's cells into selection changes. onTap makes the
 * tapped cell current and clears every cell's outline, then toggles. A cell that was not outlined
 * becomes outlined and the toolbar shows; a cell that was outlined stays plain and the toolbar
 * hides. onTouchUp then reads the current cell's outline to report selection or deselection, and
 * clears the longPressed flag set by TemplateLongPressListener.
 */
package com.zenritec.collage.view;

import android.graphics.Color;

import org.ixvoro.sys.collagelib.LibMaskImageViewTouch;

class TemplateTouchListener implements LibMaskImageViewTouch.OnImageTouchListener {
    final TemplateView view;
    TemplateTouchListener(TemplateView view) { this.view = view; }

    @Override
    public void onTap(int i) {
        view.selectedImageView = view.imageViews[i];

        // Read before the loop below clears all outlines; without this, every tap would see false
        // and the toolbar would never hide.
        Boolean wasSelected = view.selectedImageView.getDrowRectangle();

        int k = 0;
        while (k < view.imageCount) {
            view.imageViews[k].setDrowRectangle(false);
            view.imageViews[k].setDrawLineMode(Color.WHITE);
            k++;
        }
        if (view.swapMode && !view.longPressed) {
            view.swapWith(view.selectedImageView);
        }
        if (view.selectionListener != null) {
            view.selectionListener.onDeselected(null);
        }
        if (!wasSelected) {
            view.selectedImageView.setDrowRectangle(true);
            view.showToolbar();
        } else {
            view.hideToolbar();
        }
        view.selectedBitmap = view.getSelBitmap();
        if (view.imageClickListener != null) {
            view.imageClickListener.onImageClick(view.selectedImageView, view.imageSources[i]);
        }
        view.refreshViews();
    }

    @Override
    public void onTouchUp(int i) {
        Boolean wasSelected;
        // Uses selectedImageView, not cell i, so a tap or long press must have set it before this
        // runs.
        wasSelected = view.selectedImageView.getDrowRectangle();
        view.longPressed = false;
        if (!wasSelected || view.swapMode) {
            if (view.selectionListener != null) {
                view.selectionListener.onDeselected(null);
            }
        } else {
            if (view.editingItem != null) {
                view.editingItem.release();
                view.itemContainer.removeItem(view.editingItem);
                view.editingItem = null;
            }

            view.selectedImageView.setDrowRectangle(true);
            view.selectedImageView.setDrawLineMode(Color.GREEN);
            if (view.selectionListener != null) {
                view.selectionListener.onSelected(null);
            }
        }
    }
}
