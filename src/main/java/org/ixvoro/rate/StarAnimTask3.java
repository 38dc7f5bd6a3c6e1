/*
 * Posted at 310 ms for ratings of three or more; pops star 3 over 248 ms.
 */
package org.ixvoro.rate;

class StarAnimTask3 implements Runnable {
    final RateDialog dialog;

    StarAnimTask3(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.animateStarPop(this.dialog.star3View, 248);
    }
}
