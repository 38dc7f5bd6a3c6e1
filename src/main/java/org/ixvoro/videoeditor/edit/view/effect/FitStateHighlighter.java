/*
 * Runs as a posted task that leaves exactly one of FitBackgroundLayout's five fit icons selected,
 * chosen by state. Icons match by position, iconOne for 1 through iconFour for 4, and any other
 * value, including 0, negatives or numbers above 5, selects iconFive. Running it through the
 * layout's handler keeps selection changes on the thread that created the layout and after the
 * click that queued it.
 */
package org.ixvoro.videoeditor.edit.view.effect;

class FitStateHighlighter implements Runnable {
    final FitBackgroundLayout owner;
    /**
     * Captured when the task is posted, so each highlightState call queues its own task and the
     * last one to run decides the selection.
     */
    final int state;
    /**
     * i is the state number passed to highlightState.
     */
    FitStateHighlighter(FitBackgroundLayout fitBackgroundLayout, int i) {
        this.owner = fitBackgroundLayout;
        this.state = i;
    }

    @Override
    public void run() {
        int iState = this.state;
        // Each branch sets all five icons, so the previous selection is cleared along with setting
        // the new one.
        if (iState == 1) {
            if (this.owner.iconOne != null) {
                // setSelected only flips the view's selected state; how that looks depends on the
                // icon's drawables.
                this.owner.iconOne.setSelected(true);
            }
            if (this.owner.iconTwo != null) {
                this.owner.iconTwo.setSelected(false);
            }
            if (this.owner.iconThree != null) {
                this.owner.iconThree.setSelected(false);
            }
            if (this.owner.iconFour != null) {
                this.owner.iconFour.setSelected(false);
            }
            this.owner.iconFive.setSelected(false);
        } else if (iState == 2) {
            if (this.owner.iconOne != null) {
                this.owner.iconOne.setSelected(false);
            }
            if (this.owner.iconTwo != null) {
                this.owner.iconTwo.setSelected(true);
            }
            if (this.owner.iconThree != null) {
                this.owner.iconThree.setSelected(false);
            }
            if (this.owner.iconFour != null) {
                this.owner.iconFour.setSelected(false);
            }
            this.owner.iconFive.setSelected(false);
        } else if (iState == 3) {
            if (this.owner.iconOne != null) {
                this.owner.iconOne.setSelected(false);
            }
            if (this.owner.iconTwo != null) {
                this.owner.iconTwo.setSelected(false);
            }
            if (this.owner.iconThree != null) {
                this.owner.iconThree.setSelected(true);
            }
            if (this.owner.iconFour != null) {
                this.owner.iconFour.setSelected(false);
            }
            this.owner.iconFive.setSelected(false);
        } else if (iState == 4) {
            if (this.owner.iconOne != null) {
                this.owner.iconOne.setSelected(false);
            }
            if (this.owner.iconTwo != null) {
                this.owner.iconTwo.setSelected(false);
            }
            if (this.owner.iconThree != null) {
                this.owner.iconThree.setSelected(false);
            }
            if (this.owner.iconFour != null) {
                this.owner.iconFour.setSelected(true);
            }
            this.owner.iconFive.setSelected(false);
        } else {
            // Fallback branch: state 5 and every value outside 1..4 land here, so
            // highlightState(9) selects iconFive just as 5 does.
            if (this.owner.iconOne != null) {
                this.owner.iconOne.setSelected(false);
            }
            if (this.owner.iconTwo != null) {
                this.owner.iconTwo.setSelected(false);
            }
            if (this.owner.iconThree != null) {
                this.owner.iconThree.setSelected(false);
            }
            if (this.owner.iconFour != null) {
                this.owner.iconFour.setSelected(false);
            }
            this.owner.iconFive.setSelected(true);
        }
    }
}
