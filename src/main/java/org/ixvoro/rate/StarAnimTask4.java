/*
 * Posted at 372 ms for ratings of four or more; pops star 4 over 248 ms.
 */
package org.ixvoro.rate;

class StarAnimTask4 implements Runnable {
    final RateDialog dialog;

    StarAnimTask4(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.animateStarPop(this.dialog.star4View, 248);
    }
}
