/*
 * Runnable that animateStars posts first, at 186 ms, to pop star 1 over 248 ms.
 */
package org.ixvoro.rate;

class StarAnimTask1 implements Runnable {
    final RateDialog dialog;

    StarAnimTask1(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.animateStarPop(this.dialog.star1View, 248);
    }
}
