/*
 * Contract for the view side of the effect presenter. It joins Presentable, EffectCallback and
 * EffectPanel, and adds calls to fill, clear, reset and select its PIPRes list and to register
 * click listeners.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

import java.util.List;

import org.ixvoro.presenter.Presentable;
import org.ixvoro.videoeffect.pip.PIPRes;

public interface EffectView extends Presentable<EffectPresenter>, EffectCallback, EffectPanel {
    void setItems(List<PIPRes> items);

    void reset();

    void setSelected(int position);

    void clearItems();

    void setOnItemClickListener(ItemTouchCallback itemClickCallback);

    void setOnStoreClickListener(View.OnClickListener storeClickListener);
}
