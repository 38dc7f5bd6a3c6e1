/*
 * Image view for material items that can show a bitmap from a network address or a local path.
 * Network loads go through the shared asynchronous loader, whose callbacks put the result in this
 * view. Local loads run on the calling thread and recycle the previous bitmap first. Measuring
 * keeps the shown image's aspect ratio at the width the parent gives.
 */
package org.ixvoro.slideshow.gif.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.ixvoro.slideshow.download.AsyncImageLoader;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.view.image.IgnoreRecycleImageView;
import org.ixvoro.useless.ISlideShowGifView;

/**
 * 
 * Description: 素材的图片, 显示素材的图片使用
 * 
 */
public class MaterialItemImageView extends IgnoreRecycleImageView implements ISlideShowGifView {

	public MaterialItemImageView(Context context) {
		this(context, null);
	}

	public MaterialItemImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaterialItemImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	/**
	 * 加载网络bitmap
	 *
	 * @param url 地址
	 * @param useFullUrl　为false时不加载
	 */
	public void loadImage(String url, boolean useFullUrl) {
		// When the flag is false nothing is requested and the current image stays.
		if (!useFullUrl) {
			return;
		}

		// An out-of-memory error while starting the load is swallowed, so the view simply keeps
		// its current image.
		try {
			AsyncImageLoader.getInstance().loadBitmap(getContext(), url, new ImageLoadCallback(this));
		} catch (OutOfMemoryError e) {

		}
	}

	/**
	 * Same as the two-argument form, but shows defaultIcon at once and again if the load fails; -1
	 * means no placeholder.
	 */
	public void loadImage(String url, boolean useFullUrl, int defaultIcon) {
		if (!useFullUrl) {
			return;
		}

		try {
			if (defaultIcon != -1) {
				setImageResource(defaultIcon);
			}

			// Unlike the plain load, this callback clears the placeholder without recycling it
			// before showing the result.
			AsyncImageLoader.getInstance().loadBitmap(getContext(), url, new PlaceholderLoadCallback(this, defaultIcon));
		} catch (OutOfMemoryError e) {

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		Drawable drawable = getDrawable();
		if (drawable != null) {
			// Height over width of the drawable, for example 300 / 400 = 0.75 for a 400x300 image.
			float rate = (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();

			int width = getMeasuredWidth();
			if (width < 0) {
				return;
			}

			// With a measured width of 200 and a rate of 0.75, the height becomes 150, so the
			// image fills the width without distortion.
			int height = (int) (width * rate);

			setMeasuredDimension(width, height);
		}
	}

	/**
	 * 按路径加载bitmap
	 */
	public void loadBitmap(Context context, String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}

		// Recycling happens before the new bitmap is decoded, which frees memory for the decode;
		// the view can hold a recycled bitmap until setImageBitmap runs.
		recycleBitmap();

		try {
			// Runs on the calling thread; an out-of-memory error below is swallowed and the view
			// keeps the recycled drawable.
			Bitmap bmp = BitmapLoader.load(context, path, 2);

			setImageBitmap(bmp);
		} catch (OutOfMemoryError e) {

		}
	}

	public void recycleBitmap() {
		Drawable drawable = getDrawable();

		// Only bitmap drawables are recycled; other drawable types, such as shapes or vectors, are
		// left untouched.
		if (drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

		System.gc();
	}

	@Override
	public void prepareGifView() {

	}

	@Override
	public void startGifView() {

	}

	@Override
	public void releaseGifView() {

	}
}
