/*
 * Posted at 434 ms only for five-star animations; pops star 5, ending at 682 ms.
 */
package org.ixvoro.rate;

class StarAnimTask5 implements Runnable {
    final RateDialog dialog;

    StarAnimTask5(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.animateStarPop(this.dialog.star5View, 248);
    }
}
