/*
 * Runnable that loads an icon for each entry in SlideShowActivity.slideImages, sharing icons
 * between entries with the same media path. It then posts ImageListRefresher to the UI thread to
 * redraw the list. Null entries and a null list are skipped.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class SlideShowImageRefresher implements Runnable {
    final SlideShowActivity activity;

    SlideShowImageRefresher(SlideShowActivity slideShowActivity) {
        this.activity = slideShowActivity;
    }

    public void run() {
        if (this.activity.slideImages != null) {
            int i;
            for (i = 0; i < this.activity.slideImages.size(); i++) {
                VideoImageRes imageRes = this.activity.slideImages.get(i);
                if (imageRes != null) {
                    String mediaPath = imageRes.getMediaPath();
                    boolean loaded = false;
                    // Reuse the icon of an earlier image with the same path
                    int j = 0;
                    // Only entries before i are scanned, so the first entry with a given path
                    // loads its own icon. Each later match takes that earlier entry's loadIcon()
                    // result, and a list of n entries makes up to n(n-1)/2 comparisons.
                    while (j < i && j < this.activity.slideImages.size()) {
                        VideoImageRes loadedImage = this.activity.slideImages.get(j);
                        if (loadedImage != null && mediaPath == loadedImage.getMediaPath()) {
                            imageRes.setIcon(loadedImage.loadIcon());
                            loaded = true;
                            break;
                        }
                        j++;
                    }
                    if (!loaded) {
                        imageRes.loadIcon();
                    }
                }
            }
            // The refresh is posted only if the list view exists at this moment, and
            // ImageListRefresher checks it again when it runs.
            if (this.activity.imageListView != null) {
                this.activity.runOnUiThread(new ImageListRefresher(this));
            }
        }
    }
}
