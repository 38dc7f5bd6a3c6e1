/*
 * Android view that stacks a GPU image view for slideshow frames and a GIF-capable sticker canvas
 * from one inflated layout, and fronts a PlayFlow that does the playback. Most public methods
 * forward to the PlayFlow when it exists and return a neutral value otherwise. Sticker events from
 * the canvas update the current sticker, then fan out to the registered StickerListeners and the
 * single StickerChangedListener. Bitmaps added through addStickerBitmap or addBitmap are kept in
 * bitmapCache so that removing the current sticker can recycle its bitmap.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import beauty.musicvideo.collagemaker.videoshow.R;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.sticker.GifSticker;
import org.ixvoro.slideshow.sticker.GifStickerCanvasView;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.useless.IView;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.bitmap_output.save.SaveCallback;
import org.ixvoro.sys.filter.gpu.GPUImageView;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.panel.data.ImageSlotItem;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.util.StickerListener;

public class SlideView extends FrameLayout implements StickerListener, IView {
	private Context appContext = null;

	/**
	 * Filter group created empty and passed to the PlayFlow in initView.
	 */
	private GPUImageFilterGroup sourceImages = new GPUImageFilterGroup(new ArrayList<>());



	StickerStore stickerManager;
	StickerCanvasView stickerCanvasView;
	public StickerChangedListener stickerChangedListener;
 	private Sticker curSticker;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the view, so posted
	 * sticker updates run there.
	 */
	Handler handler = new Handler();
	/**
	 * Holds bitmaps from addStickerBitmap and addBitmap; onPanelTouched recycles the current
	 * sticker's bitmap only if it finds it here, compared by identity.
	 */
	private List<Bitmap> bitmapCache = new ArrayList<Bitmap>();
	GPUImageView gpuImageView;

	//	common list of response listener
	private List<StickerListener> stickerListeners;

	/**
	 * Skipped until a StickerStore is set with setStickerManager.
	 */
	void postVolume(float volume)
	{
		if(stickerManager == null)
			return;
		handler.post(new SlideViewStickerUpdateRunnable(this,volume));
	}
	private void postSeek(int time) {
		handler.post(new GifStickerTimeRunnable(this, time));
	}
	PlayFlow playFlow = null;

	/**
	 * This setter and the image, theme, effect and audio setters below forward to the PlayFlow and
	 * do nothing while it is null.
	 */
	public void setSrcList(List<VideoImageRes> srcImageResList) {
		if(playFlow != null){
			playFlow.setSrcList(srcImageResList);
		}
	}

	public void appendImageRes(VideoImageRes imageRes) {
		if(playFlow != null){
			playFlow.appendImageRes(imageRes);
		}
	}

	public void prependImageRes(VideoImageRes imageRes) {
		if(playFlow != null){
			playFlow.prependImageRes(imageRes);
		}
	}

	public void addImageRes(VideoImageRes imageRes) {
		if(playFlow != null){
			playFlow.addImageRes(imageRes);
		}
	}

	public void insertImageAfter(VideoImageRes insertImageRes) {
		if(playFlow != null){
			playFlow.insertImageAfter(insertImageRes);
		}
	}

	public void setTheme(ThemeItem themeItem) {
		if(playFlow != null){
			playFlow.setTheme(themeItem);
		}
	}

	public void setSpecialEffectShowManager(SpecialEffectList esm) {
		if(playFlow != null){
			playFlow.setSpecialEffectShowManager(esm);
		}
	}

	public void setAudio(String audioPath, int audioStartTime_rawAudio, int length) {
		if(playFlow != null){
			playFlow.setAudio(audioPath,audioStartTime_rawAudio,length);
		}

	}

	public void setAudioStartTime(int audioStartTime) {
		if(playFlow != null){
			playFlow.setAudioStartTime(audioStartTime);
		}
	}

	public void setAudioVolume(float audioVolume) {
		if(playFlow != null){
			playFlow.setAudioVolume(audioVolume);
		}
	}




	//true时，该音轨可以循环播放。
	public void setCycleAudio(boolean isCycleAudio) {
		if(playFlow != null){
			playFlow.setCycleAudio(isCycleAudio);
		}
	}


	SlideViewListener slideViewListener = null;

	public void setSlideViewListener(SlideViewListener listener) {
		this.slideViewListener = listener;
	}

	public interface SlideViewListener {
		public void showProcessDialog();

		public void hideProcessDialog();

		/**
		 * audio change
		 * @param startTime_CutAudio
		 * @param endTime_CutAudio
		 * @param audioDuration
		 * @param audioLen
		 * @param audioPath
		 * @param audioVolume
		 * @param audioStartTime_rawAudio
		 */
		public void onAudioRefreshView(int startTime_CutAudio, int endTime_CutAudio,
									   int audioDuration, int audioLen, String audioPath, float audioVolume, float audioStartTime_rawAudio);

		public void onTimeUpdate(int timeMillSec);

		public void onPlayFinish();

		public void onCurPlayUpdate(int curPlayTimeMs);
	}


	public SlideView(Context context) {
		super(context);

		initView(context);
	}


	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}


	public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	//初始化视图,建立GPUImageView
	private void initView(Context context) {
		// Only the application context is kept, and it is also used to inflate the layout and to
		// create the PlayFlow.
		appContext = context.getApplicationContext();
		Log.i("SlideShow", "SlideView initView");
		LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.comp_slide_container_1, this, true);

		// The cast requires the layout to supply a GifStickerCanvasView; setTime2 casts the same
		// field again.
		stickerCanvasView = (GifStickerCanvasView)this.findViewById(R.id.sfcView_faces);
		stickerCanvasView.initCanvas();
		stickerCanvasView.showCanvas();
		// Registering this view routes canvas sticker events into the StickerListener overrides
		// below.
		stickerCanvasView.setStickerCallBack(this);

		stickerListeners = new ArrayList<StickerListener>();

		gpuImageView = (GPUImageView) this.findViewById(R.id.gpu_image_view);
		// 会清屏, 关了
		gpuImageView.setCleanBeforeDraw(false);

		// The flow gets the filter group and an adapter wrapping this view as its listener.
		playFlow = new PlayFlow(appContext, sourceImages);
		playFlow.setPlayFlowListener(new PlayFlowListenerAdapter(this));

	}

	/**
	 * Returns -1 before layout, since every size comes from the view. A 1000x800 view with sticker
	 * width 400 gives target 200, scale 200/400 = 0.5 and offsets (1000-200)/2 = 400 and
	 * (800-160)/2 = 320. The scale goes into rotateMatrix and the offset into scaleMatrix. The
	 * bitmap is cached so onPanelTouched can recycle it, and the id comes from the canvas.
	 */
	public int addStickerBitmap(Bitmap bitmap) {
		if(getWidth() <= 0 || getHeight() <= 0)
			return -1;
		int viewWidth = getWidth();
		int viewHeight = getHeight();

		float targetWidth = viewWidth / 5.0F;
		float targetHeight = viewHeight / 5.0F;
		Sticker newSticker = new Sticker(viewWidth);
		newSticker.setBitmap(bitmap);
		float scale = targetWidth / newSticker.getWidth();
		Matrix dstMatrix = new Matrix();
		Matrix scaleMatrix = new Matrix();
		Matrix rotateMatrix = new Matrix();
		rotateMatrix.postScale(scale, scale);
		float pivotX = (viewWidth - targetWidth) / 2;
		float pivotY = (viewHeight - targetHeight) / 2;
		scaleMatrix.postTranslate(pivotX, pivotY);
		bitmapCache.add(bitmap);
		int id = stickerCanvasView.addSticker(newSticker, dstMatrix, scaleMatrix, rotateMatrix);
		stickerCanvasView.cancelSelected();
		curSticker = newSticker;
		stickerCanvasView.invalidate();
		return id;
	}

	public void addStickerListener(StickerListener listener) {
		if(stickerListeners != null)
			stickerListeners.add(listener);
	}

	/**
	 * Moves the canvas selection to id. When the StickerStore holds that id and its sticker is a
	 * GifSticker, its time offset is set; a missing store or id skips only the offset.
	 */
	public void selectSticker(int id, int timeOffset)
	{
		if(stickerCanvasView != null) {
			stickerCanvasView.cancelSelected();
			stickerCanvasView.setCurSelected(id);
			stickerCanvasView.invalidate();
		}
		if(stickerManager!=null && stickerManager.findStickerById(id) != null)
		{
			Sticker temp = stickerManager.findStickerById(id).textRes;
			if(temp instanceof GifSticker){
				((GifSticker)temp).setTimeOffset(timeOffset);
			}
		}
	}

	/**
	 * Returns null before layout. resource 0 loads filePath from assets and any other value from
	 * the file system; an IOException is printed and the sticker is still added. The scale targets
	 * half the view width (view 1000, sticker 250 gives 2.0), while the offset uses the fifth-size
	 * target as in addStickerBitmap. Its bitmap is not put in bitmapCache.
	 */
	public Sticker loadSticker(int resource, String filePath) {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		float targetWidth = viewWidth / 5.0F;
		float targetHeight = viewHeight / 5.0F;
		GifSticker newSticker = new GifSticker(viewWidth);
		try {
			if (resource == 0) {
				newSticker.loadFromAssets(getContext().getAssets(), filePath);
			} else {
				newSticker.loadFromFile(filePath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		float scale = (viewWidth / 2.0F) / newSticker.getWidth();
		Matrix dstMatrix = new Matrix();
		Matrix scaleMatrix = new Matrix();
		Matrix rotateMatrix = new Matrix();
		rotateMatrix.postScale(scale, scale);
		float pivotX = (viewWidth - targetWidth) / 2;
		float pivotY = (viewHeight - targetHeight) / 2;
		scaleMatrix.postTranslate(pivotX, pivotY);

		stickerCanvasView.addSticker(newSticker, dstMatrix, scaleMatrix, rotateMatrix);
		stickerCanvasView.cancelSelected();
		curSticker = newSticker;
		stickerCanvasView.invalidate();
		return newSticker;
	}

	/**
	 * Clears the GPU image without a render pass before releasing the flow; playFlow stays
	 * assigned afterwards.
	 */
	public void release() {
		if(gpuImageView != null)
			gpuImageView.setImageWithOutRender(null);
		if (playFlow != null)
			playFlow.release();
	}

	public void reset() {
		if(playFlow != null)
			playFlow.reset();
	}

	public void prepare() {
		if(playFlow != null)
			playFlow.prepare();
	}

	public void playWithMode(int startimgIndex, PlayFlow.LoadPlayMode loadMode) {
		if(playFlow != null)
			playFlow.playWithMode(startimgIndex, loadMode);
	}

	public void start() {
		if(playFlow != null)
			playFlow.start();
	}

	/**
	 * With no PlayFlow these queries report not playing, stopped, zero times and durations, volume
	 * 1 and a null path.
	 */
	public boolean isPlaying() {
		return playFlow != null ? playFlow.isPlaying() : false;
	}

	public void stop() {
		if(playFlow != null)
			playFlow.stop();
	}

	public boolean isStopped() {
		return playFlow != null ? playFlow.isStopped() : true;
	}

	public void pause() {
		if(playFlow != null)
			playFlow.pause();
	}

	public void resume() {
		if(playFlow != null) {
			playFlow.resume();
		}
	}

	public int getDuration(){
		return playFlow != null ? playFlow.getDuration() : 0;
	}


	public void playNext() {
		if(playFlow != null)
			playFlow.playNext();
	}

	/**
	 * Sets the time on the sticker canvas before the PlayFlow. The cast throws ClassCastException
	 * if setSfcView_faces installed another canvas type.
	 */
	public void setTime2(int i) {
		((GifStickerCanvasView)stickerCanvasView).setTime(i);
		if(playFlow != null)
			playFlow.setTime(i);
	}

	public void setCurPlayTimeMs(int timeMs){
		if(playFlow != null)
			playFlow.setCurPlayTimeMs(timeMs);
	}

	public int getCurPlayTimeMs(){
		return playFlow != null ? playFlow.getCurPlayTimeMs() : 0;
	}

	public int getAudioTotalDuration(){
		return playFlow != null ? playFlow.getAudioTotalDuration() : 0;
	}

	public int getAudioStartTime(){
		return playFlow != null ? playFlow.getAudioStartTime() : 0;
	}

	public int getAudioEndTime(){
		return playFlow != null ? playFlow.getAudioEndTime() : 0;
	}

	public float getAudioVolume(){
		if(playFlow != null){
			return playFlow.getAudioVolume();
		}
		return 1f;
	}

	public String getAudioPath(){
		return playFlow != null ? playFlow.getAudioPath() : null;
	}

	public int getAudioDuration(){
		return playFlow != null ? playFlow.getAudioDuration() : 0;
	}

	public VideoImageRes getCurImageRes(){
		return playFlow != null ? playFlow.getCurImageRes() : null;
	}

	/**
	 * Goes on playing from the position.
	 */
	public void play() {
		if(playFlow != null)
			playFlow.resume();
	}

	/**
	 * Moves to a time (ms); when nothing plays its frame is drawn.
	 */
	public void seekTo(int timeMs) {
		if(playFlow != null)
			playFlow.setCurPlayTimeMs(timeMs);
	}

	public void removeAudio() {
		if(playFlow != null)
			playFlow.removeAudio();
	}

	/**
	 * Plays the transition out of the photo.
	 */
	public void showImage(VideoImageRes imageRes) {
		if(playFlow != null)
			playFlow.showImage(imageRes);
	}

	/**
	 * Drops the effects until a list is set again.
	 */
	public void resetEffect() {
		if(playFlow != null)
			playFlow.setSpecialEffectShowManager(null);
	}

	/**
	 * Saves every sticker as a size x size picture under path (stubName_i.png) for the export.
	 */
	public List<ImageSlotItem> exportStickerFrames(Context context, String path, String stubName, int size, SaveCallback saveCallback) {
		// The same size is passed as width and height, with 0 as the following argument; returns
		// null with no canvas.
		if(stickerCanvasView != null)
			return stickerCanvasView.createStickerFrames(context, path, stubName, size, size, 0, saveCallback);
		return null;
	}

	public void close() {
		if(playFlow != null)
			playFlow.close();
	}

	public void clearStickers() {
		if(stickerCanvasView != null) {
			stickerCanvasView.cancelSelected();
			stickerCanvasView.invalidate();
		}
	}

	/**
	 * sticker调用
	 */
	@Override
	public void onStickerSelected(Sticker sticker) {
		this.curSticker = sticker;
		if(stickerListeners != null)
		{
			for (StickerListener l:stickerListeners) {
				l.onStickerSelected(sticker);
			}
		}
		if(stickerChangedListener!=null && sticker != null)
			stickerChangedListener.onStickerSelected(sticker.index);
	}


	@Override
	public void onScrollStarted() {
		if(stickerChangedListener!=null )
			stickerChangedListener.onStickerReset();

	}

	//	返回贴纸数量，无贴纸视图时为0
	public int getStickerCount() {
		return stickerCanvasView != null ? stickerCanvasView.getStickersCount() : 0;
	}


	@Override
	public void onDoubleTap() {
		if(stickerListeners != null)
		{
			for (StickerListener l:stickerListeners) {
				l.onDoubleTap();
			}
		}
		if(stickerChangedListener!=null)
			stickerChangedListener.onStickerUpdated();

	}
	//	返回贴纸
	public Bitmap getResultSticker() {
		if(stickerCanvasView != null)
			return stickerCanvasView.getResultBitmap();
		return null;
	}

	public StickerCanvasView getSfcView_faces(){
		return stickerCanvasView;
	}
	/**
	 * No callback is registered on the new canvas here, and setTime2 requires it to be a
	 * GifStickerCanvasView.
	 */
	public void setSfcView_faces(StickerCanvasView sfcView_faces){
		stickerCanvasView = sfcView_faces;
	}


	//导出各个插件各自渲染到底图
	public List<ImageSlotItem> getStickerResults(Context context, String bitmapSavePathPrefix, String fileName, int index, SaveCallback saveCallback) {
		if(stickerCanvasView != null)
			return stickerCanvasView.saveStickerResults(context, bitmapSavePathPrefix, fileName, index, saveCallback);
		return null;
	}

	@Override
	public void onPanelTouched() {
		int currControllingStickerIndex = -1;
		if(curSticker != null && stickerCanvasView != null) {
			currControllingStickerIndex = curSticker.index;
			stickerCanvasView.removeCurSticker();
			Bitmap bitmapRemoved = curSticker.getBitmap();
			for (int i = 0; i < bitmapCache.size(); i++) {
				if (bitmapRemoved == bitmapCache.get(i)) {
					bitmapCache.remove(bitmapRemoved);
					bitmapRemoved.recycle();
					break;
				}
			}
			curSticker = null;
		}
		if(stickerChangedListener!=null)
			stickerChangedListener.onStickerRemoved(currControllingStickerIndex);
		if(stickerListeners != null)
		{
			for (StickerListener l:stickerListeners) {
				l.onPanelTouched();
			}
		}
	}

	@Override
	public void onStickerTouch(Sticker sticker) {
		this.curSticker = sticker;
	}

	@Override
	public void onEmptyTouch() {
		curSticker = null;
		if(stickerListeners != null)
		{
			for (StickerListener l:stickerListeners) {
				l.onEmptyTouch();
			}
		}
	}

	/**
	 * The IView methods here have no work.
	 */
	@Override
	public void iva() {

	}

	@Override
	public void ivb() {

	}

	@Override
	public void ivc() {

	}

	/**
	 * Works with sticker indexes rather than objects; onStickerRemoved receives -1 when no sticker
	 * was current.
	 */
	public interface StickerChangedListener
	{
		void onStickerUpdated();
		void onStickerSelected(int index);
		void onStickerReset();
		void onStickerRemoved(int index);
	}


	public void setOnStickerChangedListener (StickerChangedListener listener)
	{
		this.stickerChangedListener = listener;
	}


	/**
	 * Needed by postVolume and by the time offset in selectSticker.
	 */
	public void setStickerManager(StickerStore fm) {
		this.stickerManager = fm;
	}

	public void setCurSelSticker(Sticker sticker) {
		this.curSticker = sticker;
	}


	// 移除已回收的bitmap
	public void removeRecycledBitmaps() {
		int temp = 0;
		if (bitmapCache == null) return;
		else
		{
			Bitmap temp2;
			temp = 0;
			// After a removal the index steps back so the element shifted into that slot is
			// checked. With [recycled A, B], A is removed at 0, temp goes to -1 and then 0, and B
			// is checked. Null entries are kept.
			for (; temp < bitmapCache.size(); temp++)
			{
				if (( temp>=bitmapCache.size() ||
						((temp2 = bitmapCache.get(temp)) == null) ||
						!temp2.isRecycled()))
					continue;
				bitmapCache.remove(temp);
				temp--;
			}
		}
	}
	public Bitmap getCurBitmap(){
		// gpuImageView is set in initView, so this needs no null check after construction.
		return gpuImageView.getImage();
	}
	public void addBitmap(Bitmap bitmap){
		// A bitmap cached here is recycled by onPanelTouched if it belongs to the sticker being
		// removed.
		if (bitmapCache == null) return;
		else bitmapCache.add(bitmap);
	}

}
