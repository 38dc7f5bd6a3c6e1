/*
 * Draws a trimming bar with two thumbs over a track and turns drags into a start and end
 * percentage from 0 to 100. onMeasure lays out the track and resets the thumbs whenever the size
 * changes. Touches choose a thumb and post applyProgress 50 ms later, which clamps the percentage,
 * moves that thumb's pixel position and notifies the OnRangeChangeListener. onDraw paints the
 * track, the selected span, the thumb bitmaps and time labels that formatTime builds from the
 * value given to setMusicDuration.
 */
package beauty.musicvideo.videoeditor.powermusic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.ixvoro.sys.marker.ScreenUtils;

/**
 * 双滑块进度条，用于选择起止范围（0~100）。
 */

public class DoubleSeekBar extends SeekBar {

	/**
	 * Runs the delayed progress updates posted from onTouchEvent on the thread that created the
	 * view.
	 */
	private Handler h = new Handler();
	private Paint paint;

	private Context context = null;

	/**
	 * -1 ensures the first positive measure always lays out the track.
	 */
	private int lastMeasuredWidth = -1;
	private int lastMeasuredHeight = -1;
	private int basePadding = 0;

	private int trackTop;
	private int trackBottom;
	private int trackWidth;
	private int trackHeight;
	/**
	 * Thumb centres in pixels; leftProgress and rightProgress hold the matching percentages.
	 */
	private int leftThumbX;
	private int rightThumbX;
	private int leftProgress;
	private int rightProgress;
	private boolean needsReset = false;
	private Bitmap thumbBitmap;

	private int selectedColor = 0xFFE7374E;
	private int backgroundColor = 0xFF7F7F7F;

	private boolean touchHandled = false;
	/**
	 * Which thumb the current gesture moves; thumbLocked keeps that choice fixed after the first
	 * move event.
	 */
	boolean movingLeftThumb = false;
	boolean thumbLocked = false;
	private int touchX = 0;
	private OnRangeChangeListener rangeListener;
	private int lastTouchX;
	boolean isDragging = false;
	private int musicDuration;


	/**
	 * Picks the left thumb at or left of it, the right thumb at or right of it, otherwise the
	 * closer one, with ties going right. Example: thumbs at 100 and 300 and X 200 select the right
	 * thumb.
	 */
	private void selectNearestThumb(int X) {
		if (X <= leftThumbX) {
			movingLeftThumb = true;
		} else if (X >= rightThumbX) {
			movingLeftThumb = false;
		} else {
			if (X - leftThumbX < rightThumbX - X) {
				movingLeftThumb = true;
			} else {
				movingLeftThumb = false;
			}
		}
	}

	public DoubleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(20);

		this.context = context;
	}

	/**
	 * Height is the exact spec size only under EXACTLY; AT_MOST and UNSPECIFIED both give 100 px.
	 */
	private int resolveExactSize(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.AT_MOST) {
			result = 100;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = 100;
		}
		return result;
	}

	private int getSpecSize(int spec) {
		int specMode = MeasureSpec.getMode(spec);
		int specSize = MeasureSpec.getSize(spec);
		return specSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width takes the spec size whatever the mode.
		int width = getSpecSize(widthMeasureSpec);
		int height = resolveExactSize(heightMeasureSpec);

		// Layout is rebuilt only when the size changes to positive values, which also puts the
		// thumbs back at 0 and 100. Example: width 500 and padding 20 give a 460 px track with
		// thumbs at 20 and 480.
		if (lastMeasuredWidth != width || lastMeasuredHeight != height) {
			if (width > 0 && height > 0) {
				basePadding = getPaddingLeft();
				lastMeasuredWidth = width;
				lastMeasuredHeight = height;
				trackWidth = width - getPaddingLeft() * 2;
				trackHeight = ScreenUtils.dpToPx(context, 3);
				leftThumbX = getPaddingLeft();
				rightThumbX = width - getPaddingLeft();
				trackTop = (height - trackHeight) / 2;
				trackBottom = trackTop + trackHeight;
				leftProgress = 0;
				rightProgress = 100;
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Applies a resetProgress request at this draw, using the last measured width.
		if (needsReset) {
			needsReset = false;
			leftProgress = 0;
			rightProgress = 100;
			leftThumbX = getPaddingLeft();
			rightThumbX = lastMeasuredWidth - getPaddingLeft();
		}
		int stroke = 12;
		int offsetStroke = 18;
		if (context != null) {
			stroke = ScreenUtils.dpToPx(context, 4);
			offsetStroke = ScreenUtils.dpToPx(context, 6);
		}

		Paint paint = new Paint();
		paint.setColor(backgroundColor);
		paint.setAntiAlias(true);
		// Background track; with equal side paddings it ends at width minus padding, the 100
		// percent position.
		RectF rect = new RectF(getPaddingLeft(), trackTop, trackWidth + getPaddingRight(), trackBottom);
		float borderRadius = stroke / 2;
		canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);

		RectF rectSelect = new RectF(leftThumbX, trackTop, rightThumbX, trackBottom);
		paint.setColor(selectedColor);
		canvas.drawRoundRect(rectSelect, borderRadius, borderRadius, paint);

		if (thumbBitmap != null && !thumbBitmap.isRecycled()) {

			// Each thumb bitmap is scaled into a box 2 * stroke wide, centred on the thumb and
			// reaching offsetStroke above and below the track.
			Rect leftRect = new Rect(leftThumbX - stroke, trackTop - offsetStroke, leftThumbX + stroke, trackBottom + offsetStroke);
			canvas.drawBitmap(thumbBitmap, null, leftRect, paint);

			Rect rightRect = new Rect(rightThumbX - stroke, trackTop - offsetStroke, rightThumbX + stroke, trackBottom + offsetStroke);
			canvas.drawBitmap(thumbBitmap, null, rightRect, paint);
		}

		paint.setColor(Color.WHITE);
		paint.setTextSize(stroke * 2);
		String leftText = formatTime(leftProgress);
		int leftTextSize = (int) paint.measureText(leftText);
		// Labels are centred on each thumb and sit twice offsetStroke above the track.
		canvas.drawText(leftText, (leftThumbX - leftTextSize / 2), trackTop - offsetStroke * 2, paint);

		String rightText = formatTime(rightProgress);
		int rightTextSize = (int) paint.measureText(rightText);
		canvas.drawText(rightText, (rightThumbX - rightTextSize / 2), trackTop - offsetStroke * 2, paint);
	}

	public String formatTime(int progress) {
		// Turns a percentage of musicDuration, divided by 1000, into minutes and seconds. Example:
		// musicDuration 185000 and progress 50 give 185 * 50 / 100 = 92.5, truncated to 92, so 1
		// minute 32 seconds, shown as 01:32.
		if (musicDuration == 0) {
			return "00:00";
		}
		int totalSeconds = (int) (musicDuration / 1000 * progress * 1.0f / 100);
		int minutes = 0;
		if (totalSeconds >= 60) {
			minutes = totalSeconds / 60;
		}
		int seconds = totalSeconds - minutes * 60;
		String time = String.format("%d:%d", minutes, seconds);
		// Minutes and seconds below 10 get a leading zero; minutes of 10 or more are printed
		// unpadded.
		if (minutes < 10) {
			time = String.format("0%d:%d", minutes, seconds);
			if (seconds < 10) {
				time = String.format("0%d:0%d", minutes, seconds);
			}
		} else {
			if (seconds < 10) {
				time = String.format("%d:0%d", minutes, seconds);
			}
		}
		return time;
	}

	public void setColors(int selectedColor, int backgroundColor) {
		this.selectedColor = selectedColor;
		this.backgroundColor = backgroundColor;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = (int) event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchX = touchX;
				// A new gesture clears the thumb choice so that its first move event picks again.
				movingLeftThumb = false;
				thumbLocked = false;
				isDragging = false;
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				isDragging = false;
				lastTouchX = touchX;
				// A tap without any move picks the nearest thumb here; after a drag the thumb
				// chosen during the move is kept. This update runs with fromUser false.
				if (!thumbLocked) {
					selectNearestThumb(touchX);
				}
				int tX = touchX;
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Converts the x position into a track percentage. Example: padding 20,
						// trackWidth 460 and tX 250 give 230 / 460 * 100 = 50.
						int newProgress = (int) (((tX - getPaddingLeft() * 1.0f) / trackWidth) * 100);
						applyProgress(tX, newProgress, false);
					}
				}, 50);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (!thumbLocked) {
					// With the thumbs fewer than 8 percent apart the drag direction decides: a
					// rightward move takes the right thumb, anything else the left one.
					if (Math.abs(rightProgress - leftProgress) < 8) {
						if (touchX - lastTouchX > 0) {
							movingLeftThumb = false;
						} else {
							movingLeftThumb = true;
						}
					} else {
						selectNearestThumb(touchX);
					}
				}
				thumbLocked = true;
				isDragging = true;
				int tX = touchX;
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						int newProgress = (int) (((tX - getPaddingLeft() * 1.0f) / trackWidth) * 100);
						applyProgress(tX, newProgress, true);
					}
				}, 50);
				break;
			}
		}
		// Always returns true, so this view consumes the whole gesture after passing each event to
		// SeekBar.
		super.onTouchEvent(event);
		return true;
	}

	final void applyProgress(int X, int newProgress, boolean fromUser) {
		// Clamps to 0..100, then shifts the pixel position by 5 in the drag direction when the
		// finger moved more than 5 px since lastTouchX.
		newProgress = Math.max(0, Math.min(100, newProgress));
		int num = 0;
		if (X > lastTouchX && X - lastTouchX > 5) {
			num = 5;
			lastTouchX = X;
		} else if (lastTouchX - X > 5) {
			num = -5;
			lastTouchX = X;
		}
		if (movingLeftThumb) {
			// A thumb never passes the other; once the range spans 10 percent or more, it also may
			// not land on the other thumb's value.
			if (newProgress <= rightProgress) {
				if (rightProgress - leftProgress < 10 || newProgress != rightProgress) {
					leftProgress = newProgress;
					int toAdvance = (int) (trackWidth * (leftProgress * 1.0f) / 100);
					leftThumbX = getPaddingLeft() + toAdvance + num;
				}
			}
		} else {
			if (newProgress >= leftProgress) {
				if (rightProgress - leftProgress < 10 || newProgress != leftProgress) {
					rightProgress = newProgress;
					int toAdvance = (int) (trackWidth * (rightProgress * 1.0f) / 100);
					rightThumbX = getPaddingLeft() + toAdvance + num;
				}
			}
		}
		// When both values meet, the right thumb is drawn on top of the left one.
		if (rightProgress == leftProgress) {
			rightThumbX = leftThumbX;
			lastTouchX = X;
		}

		// Reports after every update, with fromUser true while dragging and false on release.
		if (rangeListener != null) {
			rangeListener.onRangeChanged(this, leftProgress, rightProgress, fromUser);
		}
	}

	public void setCutViewBitmap(Bitmap bitmap) {
		thumbBitmap = bitmap;
	}

	/**
	 * Used only for the thumb labels; 0 shows 00:00.
	 */
	public void setMusicDuration(int musicDuration) {
		this.musicDuration = musicDuration;
	}

	public void setOnSeekBarChangeListener(OnRangeChangeListener listener) {
		rangeListener = listener;
	}

	/**
	 * Takes effect at the next onDraw.
	 */
	public void resetProgress() {
		needsReset = true;
	}

	public interface OnRangeChangeListener {
		void onRangeChanged(DoubleSeekBar singleProgressBar, int leftProgress, int rightProgress, boolean fromUser);
	}
}
