/*
 * Adds deletion, reordering and view clearing to a ValueHolder of PipSelectorView, for the
 * selector fragment to call.
 */
package org.ixvoro.videoeffect.remotetask.manage;

import org.ixvoro.presenter.ValueHolder;

public abstract class PipSelectorPresenter extends ValueHolder<PipSelectorView> {

    abstract public void deleteItem(int position);
    abstract public void moveItem(int fromPos, int toPos);
    abstract public void clearView();
}
