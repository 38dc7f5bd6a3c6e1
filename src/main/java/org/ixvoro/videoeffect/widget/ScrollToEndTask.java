/*
 * Delayed task that smoothly scrolls the effect bar's list to its last entry, using the effect
 * list's size at the moment it runs.
 */
package org.ixvoro.videoeffect.widget;

class ScrollToEndTask
    implements Runnable {
    final SpecialEffectEditBar view;

    public void run()
    {
        if(view.listView != null)
        {
            view.listView.smoothScrollToPosition(view.effectManager.size() - 1);
        }
    }

    ScrollToEndTask(SpecialEffectEditBar specialeffecteditbar) {
        view = specialeffecteditbar;
    }
}
