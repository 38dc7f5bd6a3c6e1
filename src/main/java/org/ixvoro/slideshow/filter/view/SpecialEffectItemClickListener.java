/*
 * On an item click, fetches the effect resource at that position from the owner's catalog. It
 * reports the position and resource to the listener, then highlights the position in the adapter.
 */
package org.ixvoro.slideshow.filter.view;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class SpecialEffectItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialEffectView owner;

	SpecialEffectItemClickListener(SpecialEffectView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		if (owner.effectCatalog != null) {
			SpecialEffectRes effectRes = owner.effectCatalog.getRes(position);

			// The listener call is skipped when there is no resource or no listener, but the
			// highlight still happens.
			if (effectRes != null && owner.listener != null) {
				owner.listener.onEffectSelected(position, effectRes);
			}

			if (owner.effectAdapter != null) {
				owner.effectAdapter.highlightPosition(position);
			}
		}
	}
}
