/*
 * Each animation frame sets the image container's left margin and the zoom view's alpha the same
 * way as SlideHideAnimListener, so a margin of 270 on a 1080 px width gives 0.75.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

class SlideShowAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseEditView editView;
    /**
     * Margin at which the container is treated as fully moved out and torn down.
     */
    final int endMargin;

    SlideShowAnimListener(BaseEditView editView, int endMargin) {
        this.editView = editView;
        this.endMargin = endMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if(this.editView.imageContainer != null && this.editView.imageViewTouch != null) {
            int margin = ((Integer)animator.getAnimatedValue()).intValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.editView.imageContainer.getLayoutParams();
            params.leftMargin = margin;
            this.editView.imageContainer.requestLayout();
            this.editView.imageViewTouch.setAlpha((float)(this.editView.screenWidth - margin) * 1.0F / (float)this.editView.screenWidth * 1.0F);
            // At or past endMargin the container is hidden and the change listener is detached
            // before the bitmap is cleared, so later image changes no longer call applyTransform;
            // the zoom view is then set to GONE.
            if(margin >= this.endMargin) {
                this.editView.pendingShow = false;
                this.editView.imageContainer.setVisibility(View.INVISIBLE);
                this.editView.imageViewTouch.setOnChangedListener(null);
                this.editView.imageViewTouch.setImageBitmap(null);
                this.editView.imageViewTouch.setVisibility(View.GONE);
            }
        }

    }
}
