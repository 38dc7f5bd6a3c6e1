/*
 * Runs when a SlideSwitchView toggle animation ends and commits the target state: it sets isOpen,
 * calls the view's listener if one is set, and stores maxOffset or minOffset as the resting
 * offset.
 */
package camera.best.libfacestickercamera.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideSwitchEndListener extends AnimatorListenerAdapter {

    final SlideSwitchView view;
    /**
     * The direction is fixed when the listener is created; it records what the animation was
     * heading to.
     */
    final boolean open;

    SlideSwitchEndListener(SlideSwitchView slideSwitchView, boolean open) {
        this.view = slideSwitchView;
        this.open = open;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (open) {
            view.isOpen = true;
            if (view.listener != null)
                view.listener.open();
            view.restOffset=view.maxOffset;
        } else {
            view.isOpen = false;
            if (view.listener != null)
                view.listener.close();
            view.restOffset=view.minOffset;
        }

    }

}
