/*
 * Runs one pass of a rotation that shows a single ad manager at a time inside the layout. If no
 * manager is current, it picks a starting one. When any enabled manager has loaded, it reports
 * readiness and walks the getNextButtonAdManager chain to a showable manager. It then hides every
 * manager, shows that one and moves the cursor on for the next pass. Finally it reschedules itself
 * through scheduleLoop, subject to the layout's showable, loop, busy and retry flags.
 */
package org.ixvoro.view;

import org.ixvoro.libnativemanager.NatvieAdManagerInterface;
import org.ixvoro.sys.log.LogUtil;

class AdManagerRefreshTask implements Runnable {
    final view_native_layout layout;

    AdManagerRefreshTask(view_native_layout layout) {
        this.layout = layout;
    }

    public void run() {
        if (this.layout.adManagers != null) {
            try {
                if (this.layout.adManagers.size() > 0) {
                    if (this.layout.currentAdManager == null) {
                        // The Facebook view starts first only if it exists and randomRoll does not
                        // exceed the fb rate. For example, a rate of 30 with a roll of 42 starts
                        // with adManagers.get(0).
                        if (this.layout.fbNativeView == null || this.layout.randomRoll > this.layout.adRateItem.getFbRate()) {
                            this.layout.currentAdManager = this.layout.adManagers.get(0);
                        } else {
                            this.layout.currentAdManager = this.layout.fbNativeView;
                        }
                    }
                    boolean isReady = false;
                    for (int i = 0; i < this.layout.adManagers.size(); i++) {
                        if (this.layout.isAdEnabledForLoop(this.layout.adManagers.get(i)) && this.layout.adManagers.get(i).getIsSuccess()) {
                            isReady = true;
                        }
                    }
                    if (isReady) {
                        if (this.layout.layoutListener != null) {
                            this.layout.layoutListener.onAdsReady();
                        }
                        // This loop ends only when the chain reaches an enabled, loaded manager.
                        // If the chain yields null first, the call throws and the catch below logs
                        // it.
                        while (true) {
                            if (this.layout.isAdEnabledForLoop(this.layout.currentAdManager) && this.layout.currentAdManager.getIsSuccess()) {
                                break;
                            }
                            this.layout.currentAdManager = this.layout.currentAdManager.getNextButtonAdManager();
                        }
                        for (int i2 = 0; i2 < this.layout.adManagers.size(); i2++) {
                            this.layout.adManagers.get(i2).hideAd();
                        }
                        if (this.layout.isAdEnabledForLoop(this.layout.currentAdManager) && this.layout.currentAdManager.getIsSuccess()) {
                            this.layout.currentAdManager.showAd();
                        }
                        // Advancing after showing means the next pass starts from the following
                        // manager, so loaded ads take turns.
                        this.layout.currentAdManager = this.layout.currentAdManager.getNextButtonAdManager();
                    }
                }
                // A new pass is scheduled while nothing showable exists or looping is on, and
                // never while busy. Without a showable ad, retryCount is compared before it is
                // incremented. At 100 a pass is still scheduled and the count becomes 101, and at
                // 101 rescheduling stops.
                if (!this.layout.hasShowableAd || this.layout.isLoop) {
                    if (!this.layout.isBusy) {
                        if (this.layout.hasShowableAd || this.layout.retryCount++ <= 100) {
                            this.layout.scheduleLoop();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error(this.layout.TAG, e.toString());
            } catch (Throwable e2) {
                LogUtil.error(this.layout.TAG, e2.toString());
            }
        }
    }
}
