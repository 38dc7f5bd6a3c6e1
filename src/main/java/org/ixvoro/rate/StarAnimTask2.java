/*
 * Posted by animateStars at 248 ms for ratings of two or more; pops star 2.
 */
package org.ixvoro.rate;

class StarAnimTask2 implements Runnable {
    final RateDialog dialog;

    StarAnimTask2(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.animateStarPop(this.dialog.star2View, 248);
    }
}
