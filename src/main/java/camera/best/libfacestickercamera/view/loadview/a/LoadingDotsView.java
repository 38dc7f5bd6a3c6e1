/*
 * Draws eight dots spaced evenly on a circle and animates them as a spinner. createAnimators gives
 * each dot a scale animator and an alpha animator with the same staggered start delay. The update
 * listeners write into scales and alphas by dot index, and drawIndicator reads both arrays on
 * every draw.
 */
package camera.best.libfacestickercamera.view.loadview.a;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import camera.best.libfacestickercamera.view.loadview.LoadingIndicatorDrawable;

import java.util.ArrayList;

public class LoadingDotsView extends LoadingIndicatorDrawable{


    /**
     * One entry per dot, indexed like the loop in drawIndicator; dots are at full size and full
     * opacity until the animators run.
     */
    float[] scales = { 1, 1, 1, 1, 1, 1, 1, 1 };
    int[]   alphas = { 255, 255, 255, 255, 255, 255, 255, 255 };

    @Override
    public void drawIndicator( Canvas clipCanvas, Paint paint ) {
        // integer division of the width, as in the original layout
        final float ballCircleRadius = getWidth() / 10;
        // Used as the orbit radius, so the outermost dot edge reaches the bounds: width 100 gives
        // dot radius 10 and orbit radius 40, and 40 + 10 is half the width.
        final float leftCircleCenterX = getWidth() / 2 - ballCircleRadius;
        // 45 degrees between neighbouring dots.
        final double radians = 2 * Math.PI / 8;

        for (int i = 0; i < 8; i++) {
            // Saving and restoring around each dot keeps its translate and scale from carrying
            // into the next dot.
            clipCanvas.save();
            // With y growing downward, index 0 sits right of centre and index 2 directly below it,
            // so the dots run clockwise on screen.
            Point point = calculatePoint( getWidth(), getHeight(), leftCircleCenterX, radians * i );
            clipCanvas.translate( point.x, point.y );
            clipCanvas.scale( scales[ i ], scales[ i ] );
            paint.setAlpha( alphas[ i ] );
            clipCanvas.drawCircle( 0, 0, ballCircleRadius, paint );
            clipCanvas.restore();
        }

    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        // Dots 0 to 6 start 120 ms apart and dot 7 only 60 ms after dot 6; the loop never reads
        // index 8.
        int[] delays = new int[]{ 0, 120, 240, 360, 480, 600, 720, 780, 840 };

        for (int i = 0; i < 8; i++) {
            // Each dot shrinks to 40% and grows back over one second, repeating forever.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat( 1f, 0.4f, 1f );
            scaleAnim.setDuration( 1000 );
            scaleAnim.setRepeatCount( ValueAnimator.INFINITE );
            scaleAnim.setStartDelay( delays[ i ] );
            putUpdateListener( scaleAnim, new ScaleUpdateListener( this, i ) );

            // Alpha falls from 255 to 77 and back, in step with the scale animator of the same
            // dot.
            ValueAnimator alphaAnim = ValueAnimator.ofInt( 255, 77, 255 );
            alphaAnim.setDuration( 1000 );
            alphaAnim.setRepeatCount( ValueAnimator.INFINITE );
            alphaAnim.setStartDelay( delays[ i ] );
            putUpdateListener( alphaAnim, new AlphaUpdateListener( this, i ) );

            // The returned list holds 16 animators, scale then alpha for each dot in turn.
            animators.add( scaleAnim );
            animators.add( alphaAnim );
        }

        return animators;
    }

    /**
     * The centre is width/2 and height/2 with integer halving; the angle is measured from the
     * positive x-axis.
     */
    Point calculatePoint( int width, int height, float radius, double radians ) {
        return new Point( (float) ( width / 2 + radius * Math.cos( radians ) ),
                (float) ( height / 2 + radius * Math.sin( radians ) ) );
    }

    final class Point{
        public float x;
        public float y;

        public Point( float x, float y ) {
            this.x = x;
            this.y = y;
        }

    }

}
