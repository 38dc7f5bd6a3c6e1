/*
 * Handles the image list panel's transition editing. Starting or cancelling leaves edit mode and
 * animates the side bar back, and finishing applies random transitions through the activity and
 * clears the panel's list. Applying sets one chosen transition, or a random one per image, on the
 * selected images and then moves the preview to a selected slide.
 */
package org.ixvoro.slideshow.activity;

import java.util.List;
import java.util.Random;

import org.ixvoro.slideshow.edit.view.ImageListPanel;
import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;

class RandomListViewListener implements ImageListPanel.ImageListListener {

    final SlideShowActivity activity;

    RandomListViewListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRandomStart() {
        activity.isInEditMode = false;
        if (activity.imageListPanel != null)activity.showSideBarAnim();
    }

    @Override
    public void onRandomCancel() {
        activity.isInEditMode = false;
        if (activity.imageListPanel != null)activity.showSideBarAnim();
    }

    @Override
    public void onRandomDone() {
        activity.hasSavedVideo = false;
        activity.applyRandomTransitions();
        if (activity.imageListPanel != null)activity.imageListPanel.clearImageList();
    }

    @Override
    public void onRandomApply(List<VideoImageRes> imageResList, TransRes curTrans) {

        // Nothing happens with an empty selection or without a slide view.
        if (imageResList == null || imageResList.size() <= 0) return;
        if (activity.slideView == null) return;

        activity.updateCurrentImage();
        boolean isRandom = true;
        // Any given transition turns random mode off; one titled "Non", compared ignoring case,
        // becomes null so the images get no transition.
        if (curTrans != null) {
            isRandom = false;
            if ("Non".equalsIgnoreCase(curTrans.getTitle())) {
                curTrans = null;
            }
        }

        if (!isRandom) {
            for (VideoImageRes image : imageResList) {
                image.setTransition(curTrans);
                activity.hasSavedVideo = false;
            }
        } else {
            // random transition
            if (activity.transitionManager == null) {
                activity.transitionManager = TransManager.getInstance(activity.getApplicationContext());
            }
            // Random indexes fall in 0 to n-2 after the sign flip and are shifted by one, so entry
            // 0 is only the fallback; with n=5, a nextInt() of -7 gives -7 % 4 = -3, flipped to 3,
            // selecting entry 4.
            Random rand = new Random(System.currentTimeMillis());
            int n = activity.transitionManager.getCount();

            for (VideoImageRes image : imageResList) {
                int idx = rand.nextInt() % (n - 1);
                if (idx < 0) idx *= -1;
                if (-1 == idx) idx = (idx + 1) % (n - 1);
                TransRes res = activity.transitionManager.getByIndex(idx + 1).copy();
                if (res == null)
                    res = activity.transitionManager.getByIndex(0);
                image.setTransition(res);
            }
        }

        activity.updatePreviewPosition();

        // If the first selected image is the last slide, the second selected image is shown
        // instead when it is in the slideshow; otherwise the slide view shows the first one,
        // posted on uiHandler.
        VideoImageRes firstImage = imageResList.get(0);

        int firstIdx = activity.slideImages.indexOf(firstImage);
        if (firstIdx >= 0) {
            if (firstIdx == activity.slideImages.size() - 1) {
                // first selected image is the last slide
                if (imageResList.size() > 1) {
                    firstImage = imageResList.get(1);
                    if (activity.slideImages.indexOf(firstImage) >= 0) {
                        if (activity.slideView != null) {
                            activity.uiHandler.post(new ShowImageRunnable2(this, firstImage));
                        }
                    }
                }
            } else if (activity.slideView != null) {
                activity.uiHandler.post(new ScrollToImageRunnable(this, firstImage));
            }
        }
    }

}
