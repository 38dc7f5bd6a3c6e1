/*
 * Receives the result of an ImageLoader2 fetch for one sticker icon: a loaded bitmap goes straight
 * into the target ImageView, and a failure shows a long toast built from the sticker's own
 * context.
 */
package org.valvanix.libsticker.sticker2;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.baiwang.libsticker.R;

import org.ixvoro.sys.onlineImage.ImageLoader2;

/**
 * 获取在线Sticker的小图标
 */
class StickerImageCallback implements ImageLoader2.BitmapListener {
	final StickerItem sticker;
	final ImageView imageView;
	
	StickerImageCallback(StickerItem sticker, ImageView imageView) {
		this.sticker = sticker;
		this.imageView = imageView;
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onFailure(Exception e) {
		Toast.makeText(sticker.context, sticker.context.getString(R.string.warning_failed_download), Toast.LENGTH_LONG).show();
	}
}
