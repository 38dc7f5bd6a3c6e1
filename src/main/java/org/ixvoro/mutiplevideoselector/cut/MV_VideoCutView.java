/*
 * A compound view for trimming a video: it inflates a layout with a VideoView, a two-thumb range
 * seek bar, five thumbnail ImageViews, timer labels and confirm/cancel buttons, and attaches this
 * package's listener and task classes to them. setVideoPath loads metadata, resets the range to
 * the full duration, restarts playback, starts a background thread that extracts thumbnail frames,
 * and starts a 300 ms progress ticker. Range drags arrive in onRangeChanged as percentages from 0
 * to 100 and become the millisecond times leftTime and rightTime that playback and confirmation
 * use. Seeks go through the handler, and seekTo queues positions while a seek is in flight. The
 * fields are package-private so the helper classes can read and write them directly.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.mutiplevideoselector.R;
import org.ixvoro.mutimediaselector.cut.VideoInfo;
import org.ixvoro.mutiplevideoselector.base.Trimmable;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class MV_VideoCutView extends RelativeLayout implements Trimmable {
	private Context context;
	/**
	 * These are the bounds given to setRange: minValue and maxValue become leftTime and rightTime
	 * in milliseconds, and leftBound and rightBound become the starting percentages of the two
	 * thumbs.
	 */
	private int minValue;
	private int leftBound;
	private int maxValue;
	private int rightBound;
	/** video total length (ms) */
	int totalLength;
	private int limit;
	MV_VideoCutSeekBar seekBar;
	private TextView centerTimer;
	CutListener cutListener;
	/** cut start time (ms) */
	int leftTime = 0;
	/** cut end time (ms) */
	int rightTime = -1;

	/** left slider */
	private Bitmap leftThumb;
	/** right slider */
	private Bitmap rightThumb;
	/** cut start point(%) */
	int leftPercent;
	/** cut end point(%) */
	int rightPercent;

	VideoView videoView = null;
	ImageView playButton = null;
	Handler handler = new Handler();

	View splitView = null;
	/** width of the seek area (px) */
	int seekWidth = 0;
	TextView leftTimer;
	TextView rightTimer;
	/** thumbnail frames */
	List<Bitmap> frameBitmaps;
	ImageView thumbView1;
	ImageView thumbView2;
	ImageView thumbView3;
	ImageView thumbView4;
	ImageView thumbView5;
	/** is touching the seek area */
	boolean touching = false;
	/** pending seek positions */
	List<Integer> pendingSeeks = new ArrayList<Integer>();
	/** is seeking video */
	boolean seeking = false;
	/** last video seek position */
	int lastSeekPos = 0;

	String videoPath = null;
	VideoInfo videoInfo = null;
	VideoMediaItem mediaItem = null;

	/**
	 * Every constructor sets the default range before init, because init reads leftBound,
	 * rightBound, minValue and maxValue to set up the seek bar and center timer.
	 */
	public MV_VideoCutView(Context context) {
		super(context);
		setRange(0, 0, 100, 100, 100, 100);
		init(context);
	}

	public MV_VideoCutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setRange(0, 0, 100, 100, 100, 100);
		init(context);
	}

	public MV_VideoCutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRange(0, 0, 100, 100, 100, 100);
		init(context);
	}

	public MV_VideoCutView(Context context, int minValue, int leftBound, int maxValue,
                           int rightBound, int totalLength, int limit) {
		super(context);
		setRange(minValue, leftBound, maxValue, rightBound, totalLength, limit);
		init(context);
	}

	/**
	 * Replaces the range and puts both thumbs back at the bounds. It does not touch the seek bar
	 * or labels, so callers such as setVideoPath push leftBound and rightBound to the seek bar
	 * afterwards.
	 */
	public void setRange(int minValue, int leftBound, int maxValue,
			int rightBound, int totalLength, int limit) {
		this.minValue = minValue;
		this.leftBound = leftBound;
		this.maxValue = maxValue;
		this.rightBound = rightBound;
		this.totalLength = totalLength;
		this.limit = limit;

		this.leftPercent = this.leftBound;
		this.rightPercent = this.rightBound;

		this.leftTime = minValue;
		this.rightTime = maxValue;
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.muti_video_video_cut_view,
				this, true);

		// controller
		seekBar = (MV_VideoCutSeekBar)view.findViewById(R.id.seekbar);
		seekBar.setRange(leftBound, rightBound);

		//slider
		if(this.leftThumb == null || this.leftThumb.isRecycled()){
			leftThumb = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.video_cut_left);
		}
		if(this.rightThumb == null || this.rightThumb.isRecycled()){
			rightThumb = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.video_cut_right);
		}

		seekBar.setBitmaps(this.leftThumb, this.rightThumb);
		seekBar.setOnSeekBarChangeListener(new RangeSeekListener(this));

		splitView = findViewById(R.id.seek_splite);

		leftTimer = (TextView) findViewById(R.id.leftTimerDesc);
		rightTimer = (TextView) findViewById(R.id.rightTimerDesc);

		// total time
		centerTimer = (TextView) findViewById(R.id.centerTimerDesc);
		centerTimer.setText(formatTime(maxValue - minValue, true));

		// Confirm/Cancel
		findViewById(R.id.cut_bar_cancel).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.cut_bar_confirm).setOnClickListener(new ConfirmClickListener(this));

		setupStep(3);

		//video view
		videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setOnCompletionListener(new CompletionListener(this));
		videoView.setOnPreparedListener(new PreparedListener(this));

		playButton = (ImageView) findViewById(R.id.video_play_btn);
		playButton.setVisibility(View.INVISIBLE);
		findViewById(R.id.video_container).setOnClickListener(new PlayClickListener(this));
		
		thumbView1 = (ImageView)findViewById(R.id.imgView1);
		thumbView2 = (ImageView)findViewById(R.id.imgView2);
		thumbView3 = (ImageView)findViewById(R.id.imgView3);
		thumbView4 = (ImageView)findViewById(R.id.imgView4);
		thumbView5 = (ImageView)findViewById(R.id.imgView5);
		
		// Width of the scrub strip, taken from ScreenUtils.dp2px(context, 300); both the touch
		// mapping and the split marker scale positions against it.
		seekWidth = ScreenUtils.dp2px(context, 300.0F);
		
		findViewById(R.id.cut_container).setOnTouchListener(new TouchSeekListener(this));
	};

	public void setOnCutClickListener(CutListener listener) {
		cutListener = listener;
	}

	private void setupStep(int step) {
		onLayoutReady();
	}

	private void onLayoutReady() {
	}

	/**
	 * set video path
	 * @param item video to cut
	 */
	public void setVideoPath(VideoMediaItem item) {
		// A null item clears the path but leaves the previous mediaItem in place; the method then
		// returns without loading anything.
		if (item == null) {
			videoPath = null;
		} else {
			this.mediaItem = item;
			videoPath = item.getPath();
		}

		if (videoPath == null || videoView == null) {
			return;
		}

		try {
			// Defaults are set first so that, if no metadata is read, a 0 to 100 range remains
			// instead of the previous video's range; loadVideo replaces them with the real
			// duration.
			setRange(0, 0, 100, 100, 100, 100);

			loadVideo(videoPath);

			// The seek bar is reset to the new bounds, 0 and 100, so both thumbs start at the
			// ends.
			if (seekBar != null) {
				seekBar.setRange(this.leftBound, this.rightBound);
				if(leftThumb == null || leftThumb.isRecycled()){
					leftThumb = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.video_cut_left);
				}
				if(rightThumb == null || rightThumb.isRecycled()){
					rightThumb = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.video_cut_right);
				}

				seekBar.setBitmaps(leftThumb, rightThumb);

				seekBar.invalidate();
			}

			// The item's size, duration and rotation are synced from the file. Playback, thumbnail
			// extraction and progress polling start only when metadata was read.
			if (videoInfo != null) {
				if ((int)videoInfo.getHeight() != item.getHeight()) item.setHeight((int)videoInfo.getHeight());

				if ((int)videoInfo.getWidth() != item.getWidth()) item.setWidth((int)videoInfo.getWidth());

				if (videoInfo.getDuration() != item.getDuration()) item.setDuration((long) videoInfo.getDuration());

				item.setRotation((int)videoInfo.getRotation());

                videoView.stopPlayback();
				videoView.setVideoPath(videoPath);
				videoView.start();

                playButton.setVisibility(View.INVISIBLE);

				if (item != null) {
					// Frames are decoded off the UI thread; they come back through frameBitmaps,
					// guarded by this view's lock.
					new Thread(new FrameExtractor()).start();
                }

				scheduleProgress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * pause video if playing
	 */
	final void pauseIfPlaying() {
		try {
			if (this.videoView == null || this.videoPath == null)
				return;
			if (this.videoView.isPlaying()) {
				this.videoView.pause();

				this.playButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each tick reposts itself only while the video plays, so one call starts a chain that ends at
	 * pause, completion or the cut end.
	 */
	final void scheduleProgress() {
		this.handler.postDelayed(new ProgressTicker(), 300);
	}

	final void updateSplitPosition() {
		if (this.videoView == null || this.videoInfo == null)
			return;
		int pos = this.videoView.getCurrentPosition();
		long total = this.videoInfo.getDuration();
		// The marker offset in px is proportional to the playback position; for example, 5000 ms
		// of a 10000 ms video on a 900 px strip gives 450.
		int splitMargin = (int)( (pos * seekWidth) * 1.0f / total);

		if (this.splitView != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.splitView.getLayoutParams();
			params.leftMargin = splitMargin;
			this.splitView.setLayoutParams(params);
		}
	}
	
	/**
	 * play video
	 */
	public void play() {
		// Playing requires loaded metadata as well as a path.
		if (this.videoInfo == null || this.videoPath == null) return;
		try {
			this.playButton.setVisibility(View.INVISIBLE);

			this.videoView.start();

			scheduleProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * pause video
	 */
	public void pause() {
		if (this.videoInfo == null || this.videoPath == null) return;
		try {
			this.playButton.setVisibility(View.VISIBLE);

			this.videoView.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * seek video; while a seek is running the position is queued
	 */
	void seekTo(int pos) {
		// While a seek is in flight, the position is only queued. SeekCompleteListener later
		// clears seeking, and PendingSeekTask replays only the newest entry.
		if (this.seeking) {
			this.pendingSeeks.add(new Integer(pos));
			return;
		}

		// A request for the last sought position is dropped; this includes positions already set
		// by SeekPauseTask.
		if (this.lastSeekPos == pos) {
			return;
		}

		this.lastSeekPos = pos;

		// The flag is set before the task is posted, so calls that arrive before the seek
		// completes are queued instead of starting another seek.
		this.seeking = true;
		if (this.videoView == null || this.videoPath == null) return;
		handler.post(new SeekTask(this, pos));
	}

	/**
	 * left and right side bar drag,refresh UI
	 */
	final void onRangeChanged(int left, int right, boolean isLeaving) {

		leftTimer.setVisibility(View.VISIBLE);
		leftTimer.setText(formatTime((int) (totalLength * (left / 100.0f)),
				false));
		rightTimer.setVisibility(View.VISIBLE);
		rightTimer.setText(formatTime(
				(int) (totalLength * (right / 100.0f)), false));
		centerTimer.setText(formatTime(
				(int) (totalLength * ((right - left) / 100.0f)), true));

		if (this.cutListener != null) {
			this.cutListener.onRangeChanged((int) (totalLength * (left / 100.0f)),
                    (int)(totalLength * (left/100.0f)), (int)(totalLength * (right/100.0f)), left, right);
		}

		if (this.videoView != null && videoPath != null) {
			int total = totalLength;
			// The seek target is the left edge when the left thumb is reported as moving or its
			// percentage differs from the stored one, and the right edge otherwise; for example,
			// totalLength 20000 and left 25 give 5000 ms. This comparison must run before
			// leftPercent is overwritten below.
			int pos = (int) ((isLeaving || left != this.leftPercent?left:right)/ 100.0f * total);
			handler.post(new SeekPauseTask(this, pos));
		}
		leftPercent = left;
		rightPercent = right;

		// These times drive playback: ProgressTicker stops at rightTime, and PlayToggleTask and
		// PlaybackResetTask restart from leftTime.
		leftTime = (int) (totalLength * (leftPercent/100.0f));
		rightTime = (int) (totalLength * (rightPercent / 100.0f));
	}

    /**
     * formats milliseconds as mm:ss.t, optionally prefixed with the total label
     */
	public String formatTime(int millisecond, boolean showTitle) {
		String title = context.getResources().getString(R.string.video_total);
		// Zero or negative input yields 00:00 with no tenths digit.
		if (millisecond <= 0) {
			return (showTitle ? title + "00:00" : "00:00");
		}

		// For example, 65432 ms gives 65 s, split into 1 min and 5 s, with tenths floor(432 / 100)
		// = 4, so the result is 01:05.4; minutes and seconds are zero-padded to two digits.
		int second = (int) Math.floor(millisecond / 1000.0f);
		int minute = (int) Math.floor(second / 60.0f);
		second = second - minute * 60;

		int remainder = (int) Math.floor((millisecond - minute * 60 * 1000
				- second * 1000) * 1.0f / 100);

		String minuteStr = "";
		String secondStr = "";
		String remainderStr = "";

		if (minute >= 10) {
			minuteStr = minuteStr + minute;
		} else {
			minuteStr = "0" + minute;
		}

		if (second >= 10) {
			secondStr = secondStr + second;
		} else {
			secondStr = "0" + second;
		}

		remainderStr = "." + (remainder >= 10 ? 0 : remainder);

		return showTitle ? title+ minuteStr + ":" + secondStr + remainderStr : minuteStr + ":" + secondStr + remainderStr;
	}

	/**
	 * Frees the bitmaps this view owns. The seek bar is told to clear its bitmaps before the
	 * shared thumb bitmaps are recycled, and reset runs before the thumbnail views are emptied.
	 */
	public void release() {
		onLayoutReady();
		if (seekBar != null) {
			seekBar.clearBitmaps();
		}

		if (leftThumb != null) {
			if(!leftThumb.isRecycled())leftThumb.recycle();
			leftThumb = null;
		}

		if(rightThumb != null){
			if(!rightThumb.isRecycled())rightThumb.recycle();
			rightThumb = null;
		}
		
		reset();
		
		recycleImage(thumbView1);
		recycleImage(thumbView2);
		recycleImage(thumbView3);
		recycleImage(thumbView4);
		recycleImage(thumbView5);
	}

	/**
	 * load video info and reset the range to its duration
	 */
	private void loadVideo(String vPath) {
		try {
			// When fromPath returns metadata, the range becomes 0 to the duration in milliseconds
			// with the thumbs at 0 and 100 percent, so totalLength and rightTime both equal the
			// duration.
			videoInfo = VideoInfo.fromPath(vPath);
			if (videoInfo != null) {
				int total = videoInfo.getDuration();
				setRange(0, 0, total, 100, total, 100);
				centerTimer.setText(formatTime(total, true));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing videoPath first makes queued tasks and the extractor thread see no video. The frame
	 * list is emptied under the same lock FrameExtractor uses, and setting it to null makes that
	 * thread recycle its next frame and stop.
	 */
	public void reset() {
		mediaItem = null;
		videoPath = null;
		synchronized (this) {
		if(frameBitmaps != null){
			int leng = frameBitmaps.size();
			for(int j = 0; j < leng; j++){
				Bitmap b =frameBitmaps.remove(0);
				if(b != null && !b.isRecycled()){
					b.recycle();
				}
			}
			frameBitmaps = null;
		}
		}

		setRange(0, 0, 100, 100, 100, 100);

		// Playback is stopped only when metadata had been loaded.
		if (videoInfo != null) {
			try {
				videoView.stopPlayback();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		this.videoInfo = null;
	}
	
	/**
	 * Detaches the bitmap from the view and from its drawable callback before recycling it, so the
	 * view stops drawing it.
	 */
	private void recycleImage(ImageView img){
		if(img == null)return;
		BitmapDrawable draw = (BitmapDrawable)img.getDrawable();
		if(draw != null){
			img.setBackgroundResource(0);
			draw.setCallback(null);
			Bitmap bitmap = draw.getBitmap();
			img.setImageBitmap(null);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
	
	/**
	 * Polls the playback position every 300 ms while the video plays, keeping playback within
	 * rightTime and moving the split marker.
	 */
	class ProgressTicker implements Runnable {
		final MV_VideoCutView view = MV_VideoCutView.this;

		@Override
		public void run() {
			if (videoPath == null || videoInfo == null) return;
			try {
				if (videoView == null) return;
				
				int pos = videoView.getCurrentPosition();

				// At or past the cut end, playback is paused and held at rightTime.
				if (pos >= rightTime) {
					videoView.pause();
					videoView.seekTo(rightTime);
				} else {
					updateSplitPosition();
					// When fewer than 200 ms remain, an ImageSaveTask is posted to run exactly at
					// the end time, because the next 300 ms tick would come later than that.
					if (rightTime - pos < (300 -  100)) {
						handler.postDelayed(new ImageSaveTask(this), rightTime - pos);
					}

					if(videoView.isPlaying()){
						scheduleProgress();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * load video Frames
	 */
	class FrameExtractor implements Runnable {
		final MV_VideoCutView view = MV_VideoCutView.this;

		@Override
		public void run() {
			if (videoPath == null || videoInfo == null) return;
			try {

				String filePath = videoPath;
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				long time1 = System.currentTimeMillis();
				mmr.setDataSource(filePath);
				long time2 = System.currentTimeMillis();
				// Five frames are taken at equal spacing, and none at all if a fifth of the
				// duration is 100 ms or less. The interval is converted to microseconds for
				// getFrameAtTime; for example, a 10000 ms video gives frames at 0, 2, 4, 6 and 8
				// s.
				long timeInterval = (int) (videoInfo.getDuration() * 1.0f / 5);

				if (timeInterval > 100) {
					frameBitmaps = new ArrayList<Bitmap>();
					timeInterval *= 1000;
					int width = ScreenUtils.dp2px(context, 60.0F);
					for (int i = 0; i < 5; i++) {
						
						Bitmap bmp = mmr.getFrameAtTime(i * timeInterval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
						if(bmp != null && !bmp.isRecycled()){

							// A reset during extraction clears videoPath, so any remaining frames
							// are discarded.
							if(videoPath == null){
								bmp.recycle();
								continue;
							}

							int bWidth = bmp.getWidth();
							int bHeight = bmp.getHeight();

							Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_4444);
							Canvas canvas = new Canvas(result);
							// Crops the center square; for example, a 1920x1080 frame uses the
							// source rectangle 420,0 to 1500,1080, scaled to a square of width px.
							int tempW = bWidth> bHeight?bHeight:bWidth;
							Rect src = new Rect((bWidth-tempW)/2, (bHeight-tempW)/2, (bWidth-tempW)/2+tempW, (bHeight-tempW)/2+tempW);
							Rect dst = new Rect(0, 0, width, width);
							canvas.drawBitmap(bmp,  src, dst, null);
							bmp.recycle();
							// This lock is shared with reset. A null list means the view was
							// reset, so the frame is recycled and extraction ends; otherwise each
							// added frame posts a GroupsLoadRequest on the handler.
							synchronized (MV_VideoCutView.this) {
							if(frameBitmaps != null){
								frameBitmaps.add(result);
								handler.post(new GroupsLoadRequest(this));
							}else{
								result.recycle();
								break;
							}
							}
						}
					}
				}

				mmr.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * cut listener
	 */
	public interface CutListener {
		/**
		 * Receives millisecond positions first, followed by the new left and right percentages.
		 */
		void onRangeChanged(int curSeekPos, int leftPos, int rightPos, int newLeftPos, int newRightPos);
		/**
		 * Called from PreparedListener when the player is ready.
		 */
		void onPrepared();
		/**
		 * confirm cut action
		 */
		void onConfirm(VideoMediaItem mediaItem);

		/**
		 * cancel cut action
		 */
		void onCancel();
	};

}
