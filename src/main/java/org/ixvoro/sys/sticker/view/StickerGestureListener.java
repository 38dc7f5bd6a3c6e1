package org.ixvoro.sys.sticker.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.ixvoro.sys.sticker.base.StickerEntry;
import org.ixvoro.sys.sticker.util.StickerListener;

/**
 * Forwards GestureDetector callbacks from a StickerView to its StickerListener.
 */
class StickerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final StickerView stickerView;

	StickerGestureListener(StickerView stickerView) {
		this.stickerView = stickerView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionEvent) {
		StickerListener sl = this.stickerView.listener;
        if (sl != null) {
            sl.onDoubleTap();
        }
		// Returns false so the event is not marked as consumed here.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		// Hit test only; findStickerAt does not notify onStickerSelected, so a press only reports
		// touch or empty.
		StickerEntry findStickerAt = this.stickerView.findStickerAt(motionEvent.getX(), motionEvent.getY());
		if (findStickerAt != null) {
			StickerListener sl = this.stickerView.listener;
			if (sl != null) {
				sl.onStickerTouch(findStickerAt.getSticker());
			}
		} else {
			StickerListener sl2 = this.stickerView.listener;
			if (sl2 != null) {
				sl2.onEmptyTouch();
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
		StickerListener sl = this.stickerView.listener;
        if (sl != null) {
            sl.onScrollStarted();
        }
		// Returns true so the detector treats the scroll as handled.
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		// pickStickerAt fires onStickerSelected when it hits a visible sticker.
		StickerEntry pickStickerAt = this.stickerView.pickStickerAt(motionEvent.getX(), motionEvent.getY());
		if (pickStickerAt != null) {
			StickerView stickerView = this.stickerView;
			// The sticker is taken out of the list and put back at its end, on top of the others.
			stickerView.removeSticker(pickStickerAt);
			stickerView.drawSticker(pickStickerAt);
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {
	}
}
