/*
 * Panel contract: apply the effect, give its Context, attach to a ViewGroup.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.view.ViewGroup;

public interface EffectPanel {
    void apply();

    Context getContext();

    void attachTo(ViewGroup parent);
}
