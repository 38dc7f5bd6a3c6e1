/*
 * Callbacks for taps, long presses and touch ends on RecyclerView items, as delivered by
 * RecyclerTouchListener. SimpleItemTouchCallback gives empty versions of all of them, including
 * the inherited IVideoEffectWidget methods.
 */
package org.ixvoro.videoeffect.widget;

import androidx.recyclerview.widget.RecyclerView;

import org.ixvoro.videoeffect.useless.IVideoEffectWidget;

public interface ItemTouchCallback extends IVideoEffectWidget {
    void onItemClicked(RecyclerView.ViewHolder holder, int position);

    void onItemLongClicked(RecyclerView.ViewHolder holder, int position);

    void onItemSelected(RecyclerView.ViewHolder holder);

    /**
     * Empty base, so subclasses override only the calls they handle; every method here does
     * nothing.
     */
    public class SimpleItemTouchCallback implements ItemTouchCallback {
        @Override
        public void onItemClicked(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onItemSelected(RecyclerView.ViewHolder holder) {
        }

        @Override
        public void ivewa() {

        }

        @Override
        public void ivewb() {

        }

        @Override
        public void ivewc() {

        }
    }
}
