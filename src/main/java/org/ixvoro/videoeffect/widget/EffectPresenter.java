/*
 * Abstract presenter that holds an EffectView through ValueHolder. It declares load, unload, path
 * and attach operations and a listener hook that reports which PIPRes was picked.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;
import android.view.ViewGroup;

import org.ixvoro.presenter.ValueHolder;
import org.ixvoro.videoeffect.pip.PIPRes;

public abstract class EffectPresenter extends ValueHolder<EffectView> {

    public abstract void setPath(String path);

    public abstract void unload();

    public abstract void load();

    public abstract View getView();

    public abstract void setOnPipSelectListener(OnPipSelectListener listener);

    public abstract void attachTo(ViewGroup parent);

    public interface OnPipSelectListener {
        void onPipSelected(PIPRes res);
    }
}
