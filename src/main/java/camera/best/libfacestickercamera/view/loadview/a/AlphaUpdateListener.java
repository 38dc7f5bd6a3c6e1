/*
 * Copies one dot's current fade value from its animator into LoadingDotsView.alphas at its index,
 * then calls invalidateIndicator, so each of the eight dots fades on its own.
 */
package camera.best.libfacestickercamera.view.loadview.a;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    final LoadingDotsView spinner;
    final int               index;

    AlphaUpdateListener( LoadingDotsView spinner, int index ) {
        this.spinner = spinner;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate( ValueAnimator animation ) {
        // The Integer cast holds because createAnimators builds these animators with
        // ValueAnimator.ofInt.
        spinner.alphas[ index ] = (Integer) animation.getAnimatedValue();
        spinner.invalidateIndicator();
    }

}
