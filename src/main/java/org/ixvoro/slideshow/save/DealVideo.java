/*
 * Renders a slideshow into a video file. prepareAndStartDealVideo configures a PlayFlow in save
 * mode, then starts a background thread that runs dealVideo. dealVideo builds a Recorder and a
 * VideoRenderer, then calls playControl.startSave(). PlayFlow's listener callbacks push bitmaps,
 * filters and render requests into the renderer. The renderer, recorder, flow and filter group are
 * shared by the save thread, the flow callbacks and release(), so every access to them locks on
 * this instance. Progress reaches DealVideoListener in two phases: frame rendering up to
 * videoPercent, then the recorder's audio work for the remainder.
 */
package org.ixvoro.slideshow.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.ixvoro.media.video.codec.encoder.CodecListener;
import org.ixvoro.media.video.codec.encoder.Recorder;
import org.ixvoro.media.video.codec.encoder.RenderOutput;
import org.ixvoro.lib.filter.gpu.video.VideoRenderer;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.theme.ThemeList;
import org.ixvoro.slideshow.useless.ISave;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.view.PlayFlow;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;

public class DealVideo implements ISave {
	private static final boolean isShowDebug = false;
	private Context mContext = null;
	private VideoConvertParam mVideoParam = null;
	private DealVideoListener mListener = null;
	public List<VideoImageRes> mSrcList = null;
	/**
	 * Created in prepareAndStartDealVideo and set back to null by dealVideo or release();
	 * dealVideo refuses to run while it is null.
	 */
	volatile PlayFlow playControl = null;

	List<GPUImageFilter> filterList = new ArrayList<GPUImageFilter>();
	/**
	 * The same group instance is handed to both PlayFlow and VideoRenderer, so destroying it ends
	 * filtering for both.
	 */
	GPUImageFilterGroup mGroupFilter = new GPUImageFilterGroup(filterList);
	VideoRenderer mRenderer = null;
	Recorder mRecorder;

	ThemeItem curThemeRes = null;
	int totalFrame = 0;
	/**
	 * Share of the progress bar given to frame rendering; the audio phase fills the rest.
	 */
	float videoPercent = 0.8f;
	float audioPercent = 0.2f;


	/**
	 * Set by release(); when it is set, dealVideo skips recorder.finish() and returns -2.
	 */
	volatile boolean isStopSave = false;

	public DealVideo(Context context, VideoConvertParam mInputParam) {
		this.mContext = context;
		this.mVideoParam = mInputParam;
	}

	private ThemeItem getThemeRes(int themeIndex) {
		ThemeItem themeRes = null;

		ThemeList mThemeTool = new ThemeList(mContext);
		themeRes = mThemeTool.getTheme(themeIndex);
		return themeRes;
	}

	/**
	 * Estimates frame count from the summed item times, plus four theme fields when a theme is
	 * set, converted at VideoParam.FPS. It returns 0 for an empty list.
	 */
	private int getTotalFrames() {
		int frames = 0;
		if (mSrcList == null || mSrcList.size() == 0) {
			return frames;
		}

		int totalInvaidTime = 0;
		if (curThemeRes != null) {
			totalInvaidTime += curThemeRes.scale 
					+ curThemeRes.offsetX 
					+ curThemeRes.offsetY 
					+ curThemeRes.rotation;
		}

		for (VideoImageRes mDuraBean : mSrcList) {
			totalInvaidTime += mDuraBean.getDurationMs() 
					+ mDuraBean.getStartTime() 
					+ mDuraBean.getTransitionType();
		}
		// The last item has no following slide, so its transition value is taken back out. Example
		// with no theme: items of (3000, 0, 500) and (3000, 0, 500) give 7000 − 500 = 6500 ms,
		// which is 6.5 × FPS frames.
		totalInvaidTime -= mSrcList.get(mSrcList.size() - 1).getTransitionType();
		frames = (totalInvaidTime * VideoParam.FPS) / 1000;

		return frames;
	}



	private void printCallStrackInfo() {
		StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
		if (stackTraceElements.length >= 1) {
			for (int i = 0; i < stackTraceElements.length && i < 8; i++) {
				Log.e("SlideShow", "File:" + stackTraceElements[i].getFileName() + ", Line: "
						+ stackTraceElements[i].getLineNumber() + ", MethodName:"
						+ stackTraceElements[i].getMethodName());
			}
		}
	}

	/**
	 * Runs on the worker thread. It returns startSave's result on normal completion, −2 once
	 * release() has set isStopSave, and −1 when an exception escapes.
	 */
	public int dealVideo() {
		if (playControl == null) {
			return -1;
		}

		GPUImageNativeLibrary.initGpuNativeLibrary(mContext);
		try {
			// audioPercent is re-derived here, so any change to videoPercent before this call
			// keeps the two shares summing to 1.
			audioPercent = 1 - videoPercent;
			synchronized (this) {
				// The recorder and renderer are built under the lock so flow callbacks never see a
				// half-built renderer.
				mRecorder = new Recorder(mVideoParam.outputFileName);
				mRecorder.setAudio(mVideoParam.audioPath,
						mVideoParam.audioStartMs,
						mVideoParam.audioEndMs,
						mVideoParam.audioPlayAtMs,
						mVideoParam.audioTotalMSecs,
						false, mVideoParam.audioCycle == 1);

				// Captured before the no-audio check below, so the audio-phase offset stays at the
				// original video share.
				final float finalVideoPercent = videoPercent;
				mRecorder.setCodecListener(new CodecListener.ProgressListener() {
					@Override
					public void onCodecProcessChanged(float percent) {
						// Example: a codec percent of 0.5 with shares 0.8/0.2 gives 0.8 + 0.5 ×
						// 0.2 = 0.9.
						float savePercent = finalVideoPercent + percent * audioPercent;
						int tempProc = (int) (savePercent * 100);
						// The listener is called only when the whole-number percentage changes,
						// e.g. 0.901 and 0.905 both map to 90 and fire once.
						if (tempProc != backProc) {
							backProc = tempProc;
							if (mListener != null) {
								mListener.onProcPercent(savePercent);
							}
						}
					}

					public void onCodecFinish() {

					}
				});

				// The recorder must be prepared before VideoRenderer takes it as its output.
				mRecorder.prepare();

				mRenderer = new VideoRenderer(mRecorder, mGroupFilter,
						VideoParam.VIDEO_WIDTH, VideoParam.VIDEO_HEIGHT,
						VideoParam.VIDEO_WIDTH, VideoParam.VIDEO_HEIGHT);
				mRenderer.setRecordMode(true);

				// without an audio track the video part makes up the whole progress
				if(!mRecorder.hasAudio()) {
					videoPercent = 1f;
				}
			}

			// Frames flow back through the PlayFlowListener callbacks while this runs. All
			// teardown below follows it.
			int ret = playControl.startSave();
			synchronized (this) {
				if(playControl != null) {
					playControl.release();
					playControl = null;
				}
				if (mRenderer != null) {
					mRenderer.release();
				}
				if (mRecorder != null) {
					// The renderer is detached from the recorder before finishing, so no frame is
					// written to a finished recorder.
					if(!isStopSave) {
						mRenderer.setRenderOutput((RenderOutput) null);
						mRecorder.finish();
					}
					mRecorder.release();
					mRecorder = null;
				}
				if(mGroupFilter != null) {
					mGroupFilter.destroy();
					mGroupFilter.recycleFilters();
					mGroupFilter = null;
				}
				mRenderer = null;
			}
			// Reports 1.0 even when the save was stopped.
			if (mListener != null) {
				mListener.onProcPercent(1.0f);
			}
			if (isStopSave) {
				return -2;
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			synchronized (this) {
				if(playControl != null) {
					playControl.release();
					playControl = null;
				}
				try {
					if (mRenderer != null) {
						mRenderer.release();
						mRenderer = null;
					}
					if (mRenderer != null) {
						mRenderer.setRenderOutput((RenderOutput) null);
					}
					if (mRecorder != null) {
						mRecorder.release();
						mRecorder = null;
					}
				} catch (Throwable tr) {
					// cleanup errors are ignored
				}
			}
		} catch (Throwable tr) {
			tr.printStackTrace();
			synchronized (this) {
				try {
					if(playControl != null) {
						playControl.release();
						playControl = null;
					}
					if (mRenderer != null) {
						mRenderer.release();
						mRenderer = null;
					}
					if (mRenderer != null) {
						mRenderer.setRenderOutput((RenderOutput) null);
					}
					if (mRecorder != null) {
						mRecorder.release();
						mRecorder = null;
					}
				} catch (Throwable throwable) {
					// cleanup errors are ignored
				}
			}
		} finally {
			// Runs after every path. It drops anything the branches above left set, without
			// calling finish().
			synchronized (this) {
				if(playControl != null) {
					mGroupFilter = null;
					playControl.release();
					playControl = null;
				}
				if(mGroupFilter != null) {
					mGroupFilter.destroy();
					mGroupFilter = null;
				}
				mRecorder = null;
			}
		}
		if (isStopSave) {
			return -2;
		}
		return -1;
	}

	int backProc = 0;
	/**
	 * Returns −1 when the context, params or source list are missing. Otherwise it returns 0 right
	 * after starting the worker thread; the outcome arrives later through the listener.
	 */
	public int prepareAndStartDealVideo()
	{
		//init params;
		if(mContext == null || mVideoParam == null) {
			return -1;
		}
		mSrcList = mVideoParam.mSrcLists;
		if(mSrcList == null || mSrcList.size() == 0) {
			return -1;
		}
		isStopSave = false;
		// The shared filter group is passed in, so effects applied by the flow land in the
		// renderer's pipeline.
		playControl = new PlayFlow(mContext, mGroupFilter);
		playControl.setSaveMode(true);
		playControl.setSrcList(mSrcList);

		playControl.setPlayFlowListener(new PlayFlow.PlayFlowListener() {

			@Override
			public void setGpuBitmapWithoutRender(Bitmap bitmap) {
				if(bitmap != null) {
					bitmap.isRecycled();
				}

				// The renderer may be null before dealVideo builds it or after teardown. In that
				// case the frame is silently dropped.
				synchronized (DealVideo.this) {
					if (mRenderer != null) {
						mRenderer.setBitmap(bitmap, false);
					}
				}
			}

			@Override
			public void setFilterWithoutRecycle(GPUImageFilter mShowFilter) {
				synchronized (DealVideo.this) {
					if (mRenderer != null) {
						mRenderer.setFilter(mShowFilter);
					}
				}
			}

			@Override
			public void requestRender() {
				synchronized (DealVideo.this) {
					if (mRenderer != null) {
						mRenderer.requestRender();
					}
				}
			}

			@Override
			public void showSticker(float sec) {

			}

			@Override
			public void showProcessDialog() {

			}

			@Override
			public void onTimeUpdate(int currentTimeMs) {

			}

			@Override
			public void onPlayFinish() {

			}

			@Override
			public void onCurPlayUpdate(int curIndex) {

			}

			@Override
			public void curProcessedFrameIndex(int index) {
				if(mListener != null) {
					// Example: index 150 with totalFrame 300 gives 0.5 × 0.8 = 0.4. Negative
					// indexes count as 0, and indexes beyond totalFrame are capped at it.
					int frameIndex = index < 0 ? 0 : index;
					if (index > totalFrame) {
						frameIndex = totalFrame;
					}
					mListener.onProcPercent(((frameIndex * 1f) / ((totalFrame)*1f) )* videoPercent);
				}

			}

			@Override
			public void hideProcessDialog() {

			}

			@Override
			public void onAudioRefreshView(int musicId, int render_type, int source, int start, String name,
										   float speed, float volume) {

			}
		});
		//set theme;
		int themeIndex = mVideoParam.themeIndex;
		// A negative themeIndex means no theme, and curThemeRes stays null.
		if(themeIndex >= 0) {
			curThemeRes = getThemeRes(themeIndex);
			playControl.setTheme(curThemeRes);
		}

		// Must follow the theme step, because getTotalFrames reads curThemeRes.
		totalFrame = getTotalFrames();
		ArrayList<SpecialEffectRes> specialEffectLists = mVideoParam.specialEffectLists;
		if (specialEffectLists != null && specialEffectLists.size() > 0) {
			SpecialEffectList mEffectList = new SpecialEffectList();
			mEffectList.setItems(mVideoParam.specialEffectLists);
			playControl.setSpecialEffects(mEffectList);
		}

		if (mVideoParam != null) {
			ArrayList<VideoImage> imags = mVideoParam.imags;
			if (imags != null && imags.size() > 0) {
				playControl.setImages(mVideoParam.imags);
			}
			ArrayList<VideoGif> gifs = mVideoParam.gifs;
			if (gifs != null && gifs.size() > 0) {
				playControl.setGifs(mVideoParam.gifs);
			}
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				int result = dealVideo();
				long endTime = System.currentTimeMillis();
				// Only 0 and −1 reach the listener. A stopped save (−2) and any other startSave
				// code produce no finish or stop callback.
				if(result == 0) {
					if(mListener != null) {
						mListener.onProcFinish(result);
					}
				} else if( result == -1) {
					if(mListener != null) {
						mListener.onProcStop(result);
					}
				}
			}
		}).start();
		return 0;
	}

	/**
	 * The flow is taken out under the lock but released outside it. Flow callbacks lock this
	 * instance, so holding the lock during flow.release() could block them.
	 */
	public void release() {
		isStopSave = true;
		PlayFlow flow;
		synchronized (this) {
			flow = playControl;
			playControl = null;
		}
		if(flow != null) {
			flow.release();
		}
		synchronized (this) {
			try {
				if (mRecorder != null) {
					// isStopSave was just set above, so the recorder is released here without
					// finish().
					if(!isStopSave) {
						mRenderer.setRenderOutput((RenderOutput) null);
						mRecorder.finish();
					}
					mRecorder.release();
					mRecorder = null;
				}

				if (mRenderer != null) {
					mRenderer.release();
					mRenderer = null;
				}

				if(mGroupFilter != null) {
					mGroupFilter.destroy();
					mGroupFilter.recycleFilters();
					mGroupFilter = null;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * onProcPercent receives 0.0–1.0; onProcStop receives −1 and onProcFinish receives 0, both
	 * from the worker thread.
	 */
	public interface DealVideoListener {
		public void onProcPercent(float pecent);
		public void onProcStop(int result);
		public void onProcFinish(int result);
	}

	public void setDealVideoListener(DealVideoListener mListener) {
		this.mListener = mListener;
	}


	private void _____________________save_________________________ () {

	}
	@Override
	public void isa() {

	}

	@Override
	public void isb() {

	}

	@Override
	public void isc() {
		
	}
}
