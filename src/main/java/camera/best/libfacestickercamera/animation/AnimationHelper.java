package camera.best.libfacestickercamera.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import camera.best.libfacestickercamera.markers.Bindable;

/**
* Helper to animate views.
 */
public class AnimationHelper implements Bindable {
    
    /**
     * Changes alpha to simulate a pulse of the View from 100% to 0%
     * @param mv the view to be animated
     */
    public static void pulseView(View mv) {
        // Fades fully out and back in every second, without end, until the view's animation is
        // cleared or replaced.
        AnimationHelper.animateAlpha(mv,1.0f, 0.0f, 1000L, Animation.REVERSE, Animation.INFINITE);
    }

    /**
     * With Animation.REVERSE each repeat runs end to start, so alpha goes back and forth instead
     * of jumping back to startAlpha.
     */
    public static void animateAlpha(View mv,float startAlpha, float endAlpha, long duration, int repeatMode, int repeatCount) {
        AlphaAnimation mAlphasAnimation = new AlphaAnimation(startAlpha,endAlpha);
        mAlphasAnimation.setDuration(duration);
        mAlphasAnimation.setRepeatMode(repeatMode);
        mAlphasAnimation.setRepeatCount(repeatCount);
        // Replaces any animation the view is already running.
        mv.startAnimation(mAlphasAnimation);
    }
}
