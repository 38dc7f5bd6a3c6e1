/*
 * Copies one dot's current size factor from its animator into LoadingDotsView.scales and calls
 * invalidateIndicator; the Float cast matches the ofFloat animators built in createAnimators.
 */
package camera.best.libfacestickercamera.view.loadview.a;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    final LoadingDotsView spinner;
    final int             index;

    ScaleUpdateListener( LoadingDotsView spinner, int index ) {
        this.spinner = spinner;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate( ValueAnimator animation ) {
        spinner.scales[ index ] = (Float) animation.getAnimatedValue();
        spinner.invalidateIndicator();
    }

}
