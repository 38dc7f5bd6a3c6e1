/*
 * A text view that paints a blurred shadow copy of its text first, then lets AppCompatTextView
 * draw the normal text on top. shadowPaint takes the view's text size through setTextSize and its
 * stroke width on every draw. Its colour can be changed with setShadowColor.
 */
package camera.best.libfacestickercamera.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import camera.best.libfacestickercamera.markers.Tappable;

public class ElevationTextView extends AppCompatTextView implements Tappable {

    private TextPaint shadowPaint = new TextPaint( Paint.ANTI_ALIAS_FLAG );

    public ElevationTextView( Context context ) {
        this( context, null );
    }

    public ElevationTextView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public ElevationTextView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );

        shadowPaint.setColor( 0x806F6F6F );
        shadowPaint.setStyle( Paint.Style.FILL_AND_STROKE );

        shadowPaint.setTextSize( getTextSize() );

        // An OUTER blur paints only the halo outside the glyph shapes, with a radius of 10 px.
        BlurMaskFilter filter = new BlurMaskFilter( 10f, BlurMaskFilter.Blur.OUTER );
        shadowPaint.setMaskFilter( filter );
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        String text = getText().toString();
        // Measured with shadowPaint, whose size is kept equal to the view's text size.
        float textWidth = shadowPaint.measureText( text );

        shadowPaint.setStrokeWidth( getPaint().getStrokeWidth() );

        // Centres the shadow horizontally, shifted by half the left compound padding: width 200,
        // text 80 and padding 20 give x = 70.
        float x = ( getWidth() - textWidth + getCompoundPaddingLeft() ) / 2;

        int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.drawText( getText().toString(), x, getBaseline(), shadowPaint );
        // Restoring to the count taken before save returns the canvas to its prior state before
        // the normal text is drawn.
        canvas.restoreToCount( saveCount );

        super.onDraw( canvas );
    }

    public void setShadowColor( int shadowColor ) {
        // Skips invalidate when the colour is unchanged.
        if (shadowColor != shadowPaint.getColor()) {
            shadowPaint.setColor( shadowColor );
            invalidate();
        }
    }

    @Override
    public void setTextSize( float size ) {
        super.setTextSize( size );
        // Reads back getTextSize because the argument is in scaled units while the paint needs
        // pixels.
        shadowPaint.setTextSize( getTextSize() );
    }
}
