/*
 * Turns GestureDetector callbacks from StickerView into listener notifications and z-order
 * changes. A down hit-tests the stickers and reports either a sticker touch or an empty touch, and
 * scrolls report scroll starts. A single tap brings the hit sticker to the end of the list, so it
 * draws on top.
 */
package org.ixvoro.sys.sticker.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.ixvoro.sys.sticker.base.StickerEntry;
import org.ixvoro.sys.sticker.util.StickerListener;

class StickerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final StickerView stickerView;

	StickerGestureListener(StickerView stickerView) {
		this.stickerView = stickerView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		StickerListener sl = this.stickerView.listener;
        if (sl != null) {
            sl.onDoubleTap();
        }
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// findStickerAt only hit-tests; unlike pickStickerAt, it fires no selection callback.
		StickerEntry hit = this.stickerView.findStickerAt(e.getX(), e.getY());
		if (hit != null) {
			StickerListener sl = this.stickerView.listener;
			if (sl != null) {
				sl.onStickerTouch(hit.getSticker());
			}
		} else {
			StickerListener sl = this.stickerView.listener;
			if (sl != null) {
				sl.onEmptyTouch();
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Runs on every scroll callback of a gesture, not just the first, so listeners can receive
		// onScrollStarted many times.
		StickerListener sl = this.stickerView.listener;
        if (sl != null) {
            sl.onScrollStarted();
        }
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// pickStickerAt notifies onStickerSelected for the topmost visible sticker under the tap
		// before that sticker is reordered.
		StickerEntry picked = this.stickerView.pickStickerAt(e.getX(), e.getY());
		if (picked != null) {
			StickerView stickerView = this.stickerView;
			// The sticker is taken out of the list and put back at its end, on top of the others.
			stickerView.removeSticker(picked);
			stickerView.drawSticker(picked);
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}
}
