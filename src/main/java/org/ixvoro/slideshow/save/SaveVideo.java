/*
 * Runs a slideshow conversion through a native library. DealThread calls the native dealVideo and
 * turns its return code into a Handler message. The Handler then invokes the matching
 * OnVideoProcessListener method on the thread whose Looper it was bound to. dealPercent clamps a
 * progress value and forwards it to the listener.
 */
package org.ixvoro.slideshow.save;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.ixvoro.slideshow.useless.ISave;

public class SaveVideo implements ISave {	

	private static final String TAG = "SlideShow";
	

	private final int DO_TRANSCODING_MSG = 0;
	private final int STOP_TRANSCODING_MSG = 1;
	private final int FINISHED_TRANSCODING_MSG = 2;
	private final int VIDEO_NO_VIDEO_STREAM = 3;
	private final int VIDEO_NO_VIDEO_DECODEC =4;
	private static final int AUDIO_FILE_DESTROY = 5;
	private static final int AUDIO_NO_AUDIO_STREAM = 6;
	private static final int AUDIO_NO_AUDIO_DECODEC = 7;

	
	static {
		// A failed load is only logged, so the class still loads, but each native method then
		// throws UnsatisfiedLinkError when called.
		try {
			System.loadLibrary("BestMediaUtils");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.e(TAG, "Could not load library libSlideShowUtils.so!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private VideoConvertParam mVideoParam;
	private OnVideoProcessListener mListener = null;

	public SaveVideo(VideoConvertParam videoParam){
		this.mVideoParam = videoParam;
	}
	
	/**
	 * Codes −2 to −6 select specific failure messages, any other negative code means a stop, and
	 * zero or above means finished. Example: −3 posts VIDEO_NO_VIDEO_DECODEC, which calls
	 * onProcessStopedNoDecodec(true).
	 */
	public class DealThread implements Runnable{
		
		public void run(){
			try {
				int ret = dealVideo(mVideoParam);
				if ( ret < 0)
				{		
					Log.i(TAG, "DealThread run failure with:"+ret);
					if(ret == -2){
						mHanler.sendEmptyMessage(VIDEO_NO_VIDEO_STREAM);
					}else if(ret == -3){
						mHanler.sendEmptyMessage(VIDEO_NO_VIDEO_DECODEC);
					}else if(ret == -4){
						mHanler.sendEmptyMessage(AUDIO_FILE_DESTROY);
					}else if(ret == -5){
						mHanler.sendEmptyMessage(AUDIO_NO_AUDIO_STREAM);
					}else if(ret == -6){
						mHanler.sendEmptyMessage(AUDIO_NO_AUDIO_DECODEC);
					}else{
						mHanler.sendEmptyMessage(STOP_TRANSCODING_MSG);
					}
				}else{
					Log.i(TAG, "DealThread run finish");
					mHanler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception here sends no message, so the listener never hears of the failure.
				Log.i(TAG, "FFmpegDeal DealThread run()" + e.getMessage());
			}
		}
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs SaveVideo, so that
	 * thread must have one.
	 */
	Handler mHanler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case STOP_TRANSCODING_MSG:
				if(mListener != null)
					mListener.onProcessStoped();
				break;
			case FINISHED_TRANSCODING_MSG:
				if(mListener != null)
					mListener.onProcessFinished();
				break;
				
			case VIDEO_NO_VIDEO_STREAM:
				if(mListener != null)
					mListener.onProcessStopedVideoDestroy();
				break;
			case VIDEO_NO_VIDEO_DECODEC:
				if(mListener != null)
					mListener.onProcessStopedNoDecodec(true);
				break;
			case AUDIO_FILE_DESTROY:
				if(mListener != null)
					mListener.onProcessStopedAudioDestroy();
				break;
			// A missing audio stream is reported the same way as a damaged audio file.
			case AUDIO_NO_AUDIO_STREAM:
				if(mListener != null)
					mListener.onProcessStopedAudioDestroy();
				break;
			case AUDIO_NO_AUDIO_DECODEC:
				if(mListener != null)
					mListener.onProcessStopedNoDecodec(false);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs the conversion on the calling thread and returns the raw code. No Handler message is
	 * posted.
	 */
	public int startDeal(){
		return dealVideo(mVideoParam);
	}
	
	
	/**
	 * Example: 130 becomes 100 and −5 becomes 0. Without a listener the value is only logged.
	 */
	public void dealPercent(int type, int progress){
		if(progress < 0)
		{
			progress = 0;
		}
		if(progress > 100 ){
			progress = 100;
		}
		
		if(mListener != null){
			mListener.onProcess(progress);
		}else{
			Log.i(TAG, "dealPercent(): step="+type+", percent="+progress);
		}
	}

	/**
	 * Converts the video natively with the given parameters.
	 */
	public native int dealVideo(VideoConvertParam videoParam);

	public native static boolean initVideoConfig(Context ctx);

	public native void stopRun(int type);

	public void setOnVideoProcessListener(OnVideoProcessListener listener) {
		this.mListener = listener;
	}

	public interface OnVideoProcessListener{
		
		public void onProcessStopedAudioDestroy();

		public void onProcessStopedNoDecodec(boolean isVideo);

		public void onProcessStopedVideoDestroy(); 
		
		public void onProcess(int progress);

		public void onProcessStoped();

		public void onProcessFinished();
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
