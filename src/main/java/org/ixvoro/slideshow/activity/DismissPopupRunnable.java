/*
 * Runnable, posted 3000 ms after ShowPopupClickListener opens the ad popup, that closes the popup,
 * releases its banner and asks the ad manager to reload.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.ad.AdManager;

class DismissPopupRunnable implements Runnable{
    final ShowPopupClickListener showPopup;
    DismissPopupRunnable(ShowPopupClickListener showPopup) {
        this.showPopup = showPopup;
    }

    @Override
    public void run() {
        // Both fields are cleared so the next click builds a fresh popup and a fresh banner.
        if (showPopup.activity.popupWindow != null) {
            showPopup.activity.popupWindow.dismiss();
            showPopup.activity.popupWindow = null;
            showPopup.activity.adView.release(showPopup.activity);
            showPopup.activity.adView = null;
        }

        // Any exception from looking up or reloading the ad manager is caught and ignored.
        try {
            if (AdManager.getInstance() != null) {
                AdManager.getInstance().reload();
            }
        } catch (Exception e) {
        }
    }
}
