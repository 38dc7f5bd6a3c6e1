/*
 * Passes the effect adapter's callbacks on to the owning control view's controlListener. It reads
 * the owner's fields at call time, so a listener set after construction still receives events.
 */
package org.ixvoro.slideshow.filter.view;

import org.ixvoro.slideshow.filter.effect.SpecialEffectListAdapter;

class EffectListenerAdapter implements SpecialEffectListAdapter.SpecialEffectListener {
	final SpecialEffectControlView owner;

	EffectListenerAdapter(SpecialEffectControlView owner) {
		this.owner = owner;
	}

	@Override
	public void onEffectValueChanged(int position, float x, float upa, boolean normalMode) {
		if (owner.controlListener != null) {
			owner.controlListener.onValueChanged(position, x, upa);
		}
	}

	@Override
	public void onEffectSelected(int position) {
		if (owner.controlListener != null) {
			owner.controlListener.onItemSelected(position);
		}

		// After a selection, every row is rebound.
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
