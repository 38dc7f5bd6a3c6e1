/*
 * Animator update listener that sets the edit view's image list to each animated height and raises
 * the sheet and image container by the same amount through their bottom margins.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class EditViewHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseEditView editView;

    EditViewHeightAnimatorListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        if (editView.imageListView != null) {
            ViewGroup.LayoutParams layoutParams = editView.imageListView.getLayoutParams();
            layoutParams.height = height;
            editView.imageListView.requestLayout();

            // The sheet margin is updated only when the list exists, and the sheet's params must
            // be FrameLayout params or the cast throws.
            FrameLayout.LayoutParams contentlayoutParams = (FrameLayout.LayoutParams) editView.sheetView.getLayoutParams();
            contentlayoutParams.bottomMargin = height;
        }
        // The container margin follows the height whether or not the list exists.
        if (editView.imageContainer != null) {
            ((FrameLayout.LayoutParams) editView.imageContainer.getLayoutParams()).bottomMargin = height;
        }
    }
}
