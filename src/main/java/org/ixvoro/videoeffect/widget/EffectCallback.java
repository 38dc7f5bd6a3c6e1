package org.ixvoro.videoeffect.widget;

/**
 * Callbacks from the tabbed trim bar: tab choice, position changes, finishing and a chosen path.
 */
public interface EffectCallback {
    void onTabSelected(int position);

    void onPositionChanged(int position);

    void onFinish();

    void onPathSelected(String clazz);
}
