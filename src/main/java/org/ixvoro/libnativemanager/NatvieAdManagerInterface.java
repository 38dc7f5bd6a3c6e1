package org.ixvoro.libnativemanager;

/**
 * A native ad view that a native layout rotates with others: it loads its ad, says whether it
 * loaded, shows or hides itself and links to the next view of the ring.
 */
public interface NatvieAdManagerInterface {

    /**
     * Where on screen the ad sits; picks the view's layout and the rate entry.
     */
    enum ADState {
        HOMETOP, SHARE, SAVE, BACK, BANNER, CHARGE, EXIT, GIFT
    }

    String getClassName();

    boolean getIsShow();

    /**
     * Whether the view's ad has loaded.
     */
    boolean getIsSuccess();

    void loadAd();

    void showAd();

    void hideAd();

    /**
     * The next view of the rotation ring; the views link in a circle.
     */
    NatvieAdManagerInterface getNextButtonAdManager();

    void setNextButtonAdManager(NatvieAdManagerInterface next);

    void setBigImageLightShow(boolean show);
}
