/*
 * Sticker that shows a TextDrawer as a cached bitmap. renderBitmap draws the text, with enlarged
 * text size and padding, into a new bitmap; draw paints that bitmap through the sticker's matrix
 * at its opacity; recycleBitmap frees it. Until renderBitmap has run, or after recycleBitmap, draw
 * paints nothing and the width and height read as 0.
 */
package org.ixvoro.instatextview.labelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import org.ixvoro.instatextview.R;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.marker.ScreenUtils;

public class TextStickerDrawable extends Sticker {
	private int padding=50;
	private Context context;
	private Bitmap stickerBitmap;
	private TextDrawer textDrawer;

	public TextStickerDrawable( Context context, TextDrawer textDrawer ) {
		super(50);
		this.context = context;
		this.textDrawer = textDrawer;
		// The padding starts at 50 but is replaced here by the show_text_padding dimension in
		// pixels; it is added on each side of the rendered content.
		this.padding = (int) context.getResources().getDimension(R.dimen.show_text_padding);
	}

	@Override
	public void draw( Canvas canvas, float alpha ) {
		// Nothing is drawn when no bitmap is cached, that is before renderBitmap or after
		// recycleBitmap.
		if( stickerBitmap != null ) {
			Matrix m = matrix;
			float relNewScale = stickerBitmap.getWidth() / stickerBitmap.getWidth();
			float relNewScale2 = stickerBitmap.getHeight() / stickerBitmap.getHeight();
			if( relNewScale >= relNewScale2 ) {
				relNewScale = relNewScale2;
			}
			m.postScale( relNewScale, relNewScale );
			// The canvas draw filter turns on anti-aliasing and bitmap filtering so the scaled or
			// rotated bitmap is smoothed.
			canvas.setDrawFilter( new PaintFlagsDrawFilter( 0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG ) );
			Paint paint = new Paint();
			paint.setAlpha( opacity );
			paint.setAntiAlias( true );
			if( null != stickerBitmap ) {
				canvas.drawBitmap( stickerBitmap, m, paint );
			}
		}
	}

	@Override
	public int getHeight() {
		int height = 0;
		if( stickerBitmap != null ) {
			height = stickerBitmap.getHeight();
		}
		return height;
	}

	@Override
	public int getWidth() {
		int width = 0;
		if( stickerBitmap != null ) {
			width = stickerBitmap.getWidth();
		}
		return width;
	}

	@Override
	public Bitmap getBitmap() {
		return stickerBitmap;
	}

	public TextDrawer getTextDrawer() {
		return textDrawer;
	}

	/**
	 * Frees the bitmap memory unless it is already recycled, and nulls the field so draw and the
	 * size getters treat the sticker as empty.
	 */
	public void recycleBitmap() {
		if( stickerBitmap != null && !stickerBitmap.isRecycled() ) {
			stickerBitmap.recycle();
		}
		stickerBitmap = null;
	}

	public void renderBitmap() {
		int size = ScreenUtils.getScreenWidthDp( textDrawer.getContext() );
		float scaleM = 1.0f;

		// Narrower screens get a larger enlargement. Below 200 dp the factor is 3.5, below 300 it
		// is 2.5, below 350 it is 2.0 and otherwise 1.5. For example, a 320 dp screen with text
		// size 20 renders at 40.
		if( size < 200 ) {
			scaleM = 3.5f;
		}
		else if( size < 300 ) {
			scaleM = 2.5f;
		}
		else if( size < 350 ) {
			scaleM = 2.0f;
		}
		else {
			scaleM = 1.5f;
		}
		// The drawer's text size is enlarged only while rendering and set back afterwards.
		float originalTextSize = textDrawer.getTextSize();
		textDrawer.setTextSize( originalTextSize * scaleM );
		int contentWidth = textDrawer.getContentRect().width();
		int contentHeight = textDrawer.getContentRect().height();
		int textToBitMapWidth = textDrawer.getTextRect().right;
		int textToBitMapHeigth = textDrawer.getTextRect().bottom;
		// Padding is added on both sides. For example, a 300 px wide content rect with 50 px
		// padding gives a 400 px bitmap, and a text rect ending at 300 gives a left offset of (400
		// - 300) / 2 = 50.
		contentWidth += padding * 2;
		contentHeight += padding * 2;
		int mPaddingWidth = (contentWidth - textToBitMapWidth) / 2;
		int mPaddingHeight = (contentHeight - textToBitMapHeigth) / 2;
		// The early return restores the original text size first, so the drawer is never left
		// enlarged.
		if( contentWidth <= 0 || ( contentHeight <= 0 )) {
			textDrawer.setTextSize( originalTextSize );
			return;
		}

		// Fall back to smaller bitmaps when allocation fails
		try {
			try {
				// If allocation fails, half and then quarter dimensions are tried, all in
				// ARGB_4444. The finally block puts in a 50 by 50 bitmap if every attempt left the
				// field null.
				stickerBitmap = Bitmap.createBitmap( contentWidth, contentHeight, Bitmap.Config.ARGB_4444 );
			}
			catch( Throwable fullSizeError ) {
				try {
					stickerBitmap = Bitmap.createBitmap( contentWidth / 2, contentHeight / 2, Bitmap.Config.ARGB_4444 );
					fullSizeError.printStackTrace();
				}
				catch( Throwable halfSizeError ) {
					try {
						stickerBitmap = Bitmap.createBitmap( contentWidth / 4, contentHeight / 4, Bitmap.Config.ARGB_4444 );
					}
					catch( Throwable quarterSizeError ) {
						quarterSizeError.printStackTrace();
					}
					fullSizeError.printStackTrace();
				}
			}
		}
		finally {
			if( stickerBitmap == null ) {
				stickerBitmap = Bitmap.createBitmap( 50, 50, Bitmap.Config.ARGB_4444 );
			}
		}
		Canvas canvas = new Canvas( stickerBitmap );
		canvas.setDrawFilter( new PaintFlagsDrawFilter( 0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG ) );
		// The text is drawn at the centring offsets, and only then is the text size put back, so
		// the drawer keeps its original size after rendering.
		textDrawer.drawInCanvas( canvas,  mPaddingWidth,  mPaddingHeight );
		textDrawer.setTextSize( originalTextSize );
	}
}
