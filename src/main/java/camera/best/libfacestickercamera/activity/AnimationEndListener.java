/*
 * Animator listener that, when a fade ends, tears down the activity's filter bar if the fade went
 * from visible to fully transparent.
 */
package camera.best.libfacestickercamera.activity;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {

    final TemplateStickerRecordActivity activity;
    final float startAlpha;
    final float endAlpha;

    AnimationEndListener(TemplateStickerRecordActivity activity, float start, float end) {
        this.activity = activity;

        this.startAlpha = start;
        this.endAlpha = end;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only a fade-out (start above 0, end exactly 0) releases the bar and marks it hidden;
        // fade-ins and partial fades leave it alone, and the null check skips a bar already
        // released.
        if (activity.filterBar != null && startAlpha > 0.0f && endAlpha == 0.0f) {
            activity.filterBar.release();
            activity.filterBar = null;
            activity.filterBarShown = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
