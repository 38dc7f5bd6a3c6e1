package org.ixvoro.videoeffect.widget;

/**
 * Download state of a PIP item shown by its panel: started with a message, progress in percent,
 * finished for the item at a position, or hidden.
 */
public interface EffectCallback {
    void updateProgress(int progress);

    void onItemDownloaded(int position);

    void hideDownloading();

    void showDownloading(String message);
}
