package org.ixvoro.videoeffect.widget;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

/**
 * Selects an effect only when the manager has a resource at that index and a listener is set.
 * Otherwise the selection highlight stays unchanged.
 */
class EffectItemClickListener implements AdapterView.OnItemClickListener {
    final VideoEffectView effectView;

    EffectItemClickListener(VideoEffectView view) {
        effectView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SpecialEffectRes res = effectView.provider.getRes(i);
        if (res != null) {
            if (effectView.effectListener != null) {
                effectView.effectListener.onEffectApplied(i, res);
                effectView.effectAdapter.selectPosition(i);
            }
        }
    }
}
