package camera.best.libfacestickercamera.anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import camera.best.libfacestickercamera.animation.AnimationHelper;

/**
 * Plays the animated top layer of a photo frame: a frame-by-frame drawable runs its frames, a
 * still picture fades in once.
 */
public class FrameAnimation {

    public static void start(ImageView view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Drawable drawable = view.getDrawable();
        // A null drawable is not an AnimationDrawable, so it also takes the fade.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        } else {
            // The fade goes from alpha 0 to 1 over 500 ms, once.
            AnimationHelper.animateAlpha(view, 0.0f, 1.0f, 500L, Animation.RESTART, 0);
        }
    }
}
