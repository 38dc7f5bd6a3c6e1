/*
 * Bottom bar offering fisheye styles. initViews inflates the layout, hides the blur button and
 * wires each button to its own click listener. A click calls selectStyle to move the highlight,
 * then reports the style through OnFisheyeStyleChangeListener when one is set. selectStyle can
 * also be called directly to show a style without any notification.
 */
package camera.best.libfacestickercamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.markers.Tappable;

public class CameraFisheyeBottomBar extends LinearLayout implements Tappable {

    public CameraFisheyeBottomBar( Context context, AttributeSet attrs ) {
        super( context, attrs );
        initViews();
    }

    public enum FisheyeStyle {
        FISHEYE_NORMAL,
        FISHEYE_BLACK,
        FISHEYE_WHITE,
        FISHEYE_BLUR
    }

    public interface OnFisheyeStyleChangeListener {
        void onStyleChanged( FisheyeStyle style );
    }

    View                      normalButton;
    View                          blackButton;
    View                          whiteButton;
    View                          blurButton;
    /**
     * Package-private so the click listeners in this package can read it; it may stay null, which
     * only skips the callback.
     */
    OnFisheyeStyleChangeListener styleListener;

    public void setOnFisheyeStyleChangeListener( OnFisheyeStyleChangeListener listener ) {
        this.styleListener = listener;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below find them.
        inflater.inflate( R.layout.bottombar_camera_fisheye, this, true );

        normalButton = findViewById( R.id.ly_fisheye1 );
        normalButton.setOnClickListener( new FisheyeNormalClickListener( this ) );

        blackButton = findViewById( R.id.ly_fisheye2 );
        blackButton.setOnClickListener( new FisheyeBlackClickListener( this ) );

        whiteButton = findViewById( R.id.ly_fisheye3 );
        whiteButton.setOnClickListener( new FisheyeWhiteClickListener( this ) );

        blurButton = findViewById( R.id.ly_fisheye4 );
        blurButton.setOnClickListener( new FisheyeBlurClickListener( this ) );
        // Only the button is hidden; selectStyle still accepts FISHEYE_BLUR and changes
        // bg_fisheye4.
        blurButton.setVisibility( GONE );

    }

    /**
     * Shows every background first, then hides only the one for the chosen style, so exactly one
     * is hidden afterwards; INVISIBLE keeps its layout space.
     */
    public void selectStyle( FisheyeStyle style ) {
        findViewById( R.id.bg_fisheye1 ).setVisibility( VISIBLE );
        findViewById( R.id.bg_fisheye2 ).setVisibility( VISIBLE );
        findViewById( R.id.bg_fisheye3 ).setVisibility( VISIBLE );
        findViewById( R.id.bg_fisheye4 ).setVisibility( VISIBLE );

        switch (style) {
            case FISHEYE_NORMAL:
                findViewById( R.id.bg_fisheye1 ).setVisibility( INVISIBLE );
                break;
            case FISHEYE_BLACK:
                findViewById( R.id.bg_fisheye2 ).setVisibility( INVISIBLE );
                break;
            case FISHEYE_WHITE:
                findViewById( R.id.bg_fisheye3 ).setVisibility( INVISIBLE );
                break;
            case FISHEYE_BLUR:
                findViewById( R.id.bg_fisheye4 ).setVisibility( INVISIBLE );
                break;
        }
    }

}
