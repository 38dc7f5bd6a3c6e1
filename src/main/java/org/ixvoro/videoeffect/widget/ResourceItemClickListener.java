/*
 * Handles taps on the special effect list by looking up the tapped resource in the provider. If a
 * resource has a lock and SpecialEffectLock reports it unlocked for this context and name, it goes
 * to onEffectClicked together with the adapter, and the selection is left unchanged here. Every
 * other resource is applied through onEffectApplied and selected at once. Nothing happens when the
 * resource is null or no listener is set.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class ResourceItemClickListener implements AdapterView.OnItemClickListener {
    final VideoEffectView effectView;

    ResourceItemClickListener(VideoEffectView view) {
        effectView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SpecialEffectRes res = effectView.provider.getRes(i);
        if (res != null) {
            if (effectView.effectListener != null) {
                if(res.hasLock()){
                    if(SpecialEffectRes.SpecialEffectLock.isUnlocked(effectView.context, res.getName())){
                        effectView.effectListener.onEffectClicked(i, res, effectView.effectAdapter);
                    }else{
                        effectView.effectListener.onEffectApplied(i, res);
                        effectView.effectAdapter.selectPosition(i);
                    }
                }else{
                    effectView.effectListener.onEffectApplied(i, res);
                    effectView.effectAdapter.selectPosition(i);
                }

            }
        }
    }
}
