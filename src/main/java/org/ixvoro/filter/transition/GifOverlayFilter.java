/*
 * Draws the incoming frame full-screen and then blends animated gif frames over it according to a
 * playback time set through setTime. setGifs opens one decoder per gif into a list that is paired
 * with the gif list by index. For every gif whose time window holds the current time, onDraw
 * computes a fade value, seeks that gif's decoder to a looped offset, uploads the frame as a
 * texture and draws it on the gif's own quad with premultiplied blending. Only one gif texture
 * lives at a time, in the textureId field, and onDestroy deletes it along with the decoders.
 */
package org.ixvoro.filter.transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.save.VideoGif;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;
import org.ixvoro.useless.ILib;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * The program has two modes chosen per draw through the isSrc uniform: a pass-through for the base
 * image and a faded mode for the gifs.
 */
public class GifOverlayFilter extends GPUImageFilter implements ILib {
	private int alphaLocation;
	private int isSrcLocation;
	/**
	 * Parallel to gifs by index; it may be shorter than gifs or hold null entries, and onDraw
	 * checks for both.
	 */
	private List<GifDecoder> decoders = new ArrayList<GifDecoder>();
	/**
	 * Playback position in milliseconds, compared with each gif's i_startMSec and i_endMSec.
	 */
	private long timeMs = 0l;
	private List<VideoGif> gifs;
	private Bitmap frameBitmap;
	/**
	 * GL name of the most recently uploaded gif frame, or -1 when there is none.
	 */
	private int textureId = -1;
	private final Context context;

	public GifOverlayFilter(Context context) {
		// The fragment shader returns the texel unchanged when isSrc is above 0; otherwise it
		// scales all four channels by 1 minus alphaValue clamped to 0..1, giving premultiplied
		// color that suits the ONE, ONE_MINUS_SRC_ALPHA blend used for gifs.
		super(

				"attribute vec4 position;\n" +
						"attribute vec4 inputTextureCoordinate;\n" +
						" \n" +
						"uniform mat4 transformMatrix;\n" +
						"\n" +
						"varying vec2 textureCoordinate;\n" +
						" \n" +
						"void main()\n" +
						"{\n" +
						"    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
						"    textureCoordinate = inputTextureCoordinate.xy;\n" +
						"}"
				,

				"#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
						"       precision highp float;\n" +
						"#else \n" +
						"       precision mediump float;\n" +
						"#endif \n" +
						"varying vec2 textureCoordinate;\n" +
						"uniform sampler2D inputImageTexture;\n" +
						"uniform float alphaValue;\n" +
						"uniform int isSrc;\n" +
						"void main(){\n" +
						"   vec4 color=texture2D(inputImageTexture, textureCoordinate);\n" +
						"   if(isSrc>0){\n" +
						"      gl_FragColor = color;\n" +
						"     }else{\n" +
						"      float a=1.0 - clamp(alphaValue,0.0,1.0);\n" +
						"      gl_FragColor = a*color;\n" +
						"     }\n" +
						"  }"
		);
		this.context = context;
	}

	/**
	 * Decoders are added in the same order as gifs, and the draw loop pairs them by index. A gif
	 * whose decoder fails to open adds a null entry, which the draw loop skips. input keeps its
	 * previous value for an unknown fileType, so that gif reuses the last source. Only an unknown
	 * first entry stops the loop. Decoders from an earlier call are recycled.
	 */
	public void setGifs(List<VideoGif> gifs) {
		// The list is stored before the decoders are opened, so onInit can reopen them later from
		// this same list.
		this.gifs = gifs;
		releaseDecoders();
		InputSource input = null;
		for (VideoGif gif : gifs) {
			int fileType = gif.fileType;
			if (fileType == 1) {
				input = new InputSource.FileSource(gif.imageFileName);
			} else if (fileType == 0) {
				input = new InputSource.AssetSource(context.getAssets(), gif.imageFileName);
			}
			if (input == null) {
				return;
			}
			try {
				decoders.add(new GifDecoder(input));
			} catch (IOException e) {
				e.printStackTrace();
				decoders.add(null);
			}
		}
	}

	private void releaseDecoders() {
		for (GifDecoder decoder : decoders) {
			if (decoder != null) {
				decoder.recycle();
			}
		}
		decoders.clear();
	}

	@Override
	public void onDestroy() {
		// Deletes the texture of the last gif frame and recycles its bitmap together with the
		// program, and recycles the gif decoders.
		super.onDestroy();
		releaseDecoders();
		if (textureId != -1) {
			GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
		}
		textureId = -1;
		if (frameBitmap != null) {
			if (!frameBitmap.isRecycled()) {
				frameBitmap.recycle();
			}
			frameBitmap = null;
		}
	}

	@Override
	public void onInit() {
		super.onInit();
		// onDestroy empties the decoder list but keeps gifs, so a filter that is initialised again
		// reopens its decoders here.
		if (gifs != null && decoders.isEmpty()) {
			setGifs(gifs);
		}
		alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alphaValue");
		isSrcLocation = GLES20.glGetUniformLocation(getProgram(), "isSrc");
	}

	@Override
	public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
		// Pending tasks run after the program is bound, so any uniform writes they make land in
		// this program.
		GLES20.glUseProgram(glProgId);
		runPendingOnDrawTasks();
		int err = GLES20.glGetError();
		if (err != GLES20.GL_NO_ERROR) {
			Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(err) + " " + GifOverlayFilter.class.getName());
		}
		if (!isInitialized) {
			return;
		}
		// Here textureId is the method parameter, meaning the incoming frame, and not the gif
		// texture field; -1 leaves whatever is already bound on unit 0.
		if (textureId != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			GLES20.glUniform1i(glUniformTexture, 0);
		}

		err = GLES20.glGetError();
		if (err != GLES20.GL_NO_ERROR) {
			Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(err) + " " + GifOverlayFilter.class.getName());
		}
		// First pass: the incoming frame is drawn unchanged as a four-vertex strip taken from
		// cubeBuffer.
		GLES20.glUniform1i(isSrcLocation, 1);
		cubeBuffer.position(0);
		GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
		GLES20.glEnableVertexAttribArray(glAttribPosition);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
		GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);
		err = GLES20.glGetError();
		if (err != GLES20.GL_NO_ERROR) {
			Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(err));
		}
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(glAttribPosition);
		GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		// Blending stays enabled only for the gif pass and is switched off again after the loop.
		if (gifs != null && gifs.size() > 0) {
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glUniform1i(isSrcLocation, 0);

			// Every gif uses the same full-texture coordinates for its four corners, while its
			// on-screen position comes from its own coord array.
			float[] standardCoordinate = new float[]{0, 1, 1, 1, 0, 0, 1, 0};
			FloatBuffer cubeBuffer2 = ByteBuffer.allocateDirect(standardCoordinate.length * Float.SIZE / Byte.SIZE)
					.order(ByteOrder.nativeOrder()).asFloatBuffer();
			cubeBuffer2.put(standardCoordinate).position(0);
			GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer2);
			GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);

			float alpha = 0;
			for (int i = 0; i < gifs.size(); i++) {
				VideoGif videoGif = gifs.get(i);
				// Both ends of the window count as active, so a gif is drawn at exactly
				// i_startMSec and at exactly i_endMSec.
				if (timeMs < videoGif.i_startMSec) {
					continue;
				}
				if (timeMs > videoGif.i_endMSec) {
					continue;
				}
				// Skips a gif whose decoder is missing, either because setGifs stopped early or
				// because opening it failed.
				if (decoders.size() <= i || decoders.get(i) == null) {
					continue;
				}
				// alphaValue 1 hides the gif; it fades out over the 200 ms that end 200 ms before i_endMSec
				alpha = 0f;
				// Example with i_startMSec 0 and i_endMSec 1000: at 600 ms or earlier alpha clamps
				// to 0, at 700 ms it is 1 - 100/200 = 0.5, and from 800 ms on it is 1. If the
				// window is 200 ms or shorter, alpha stays 0 and the gif is fully visible.
				if (videoGif.i_endMSec - 200 > videoGif.i_startMSec) {
					alpha = (videoGif.i_endMSec - 200) - timeMs;
					if (alpha > 0) {
						alpha = 1 - (alpha / 200);
						if (alpha > 1) {
							alpha = 1;
						} else if (alpha < 0) {
							alpha = 0;
						}
					} else {
						alpha = 1f;
					}
				}
				GLES20.glUniform1f(alphaLocation, alpha);
				// Loops the animation from the gif's start time, taking the offset modulo getDuration()
				// from the decoder. A duration of 0 always shows the first frame.
				final int duration = decoders.get(i).getDuration();
				// The cast applies to the elapsed time before the modulo. Example: start 500, time
				// 2700 and duration 1000 give 2200 % 1000 = 200 ms into the animation.
				final int frametime = duration > 0 ? (int) (timeMs - videoGif.i_startMSec) % duration : 0;
				int bitmapWidth = decoders.get(i).getWidth();
				int bitmapHeight = decoders.get(i).getHeight();
				// A new ARGB bitmap the size of the decoder's frame is created for each gif on
				// each draw, and seekToTime renders the chosen frame into it.
				frameBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				decoders.get(i).seekToTime(frametime, frameBitmap);
				if (!frameBitmap.isRecycled()) {
					// The previous gif texture is deleted before the new upload, so only one gif
					// texture exists at a time and onDestroy needs to free just that one.
					if (this.textureId != -1) {
						GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
					}
					this.textureId = OpenGlUtils.loadTexture(frameBitmap, -1,
							true);
					// Texture unit 4 keeps the gif texture apart from unit 0, where the incoming
					// frame was bound.
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 4);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
					GLES20.glUniform1i(getUniformTexture(), 4);
					float[] coord = videoGif.coord;


					cubeBuffer2 = ByteBuffer.allocateDirect(coord.length * Float.SIZE / Byte.SIZE)
							.order(ByteOrder.nativeOrder()).asFloatBuffer();
					cubeBuffer2.put(coord).position(0);
					GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer2);
					GLES20.glEnableVertexAttribArray(glAttribPosition);
					// coord holds x,y pairs, so the vertex count is half its length; eight floats
					// give a four-vertex strip.
					GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, coord.length / 2);
					GLES20.glDisableVertexAttribArray(glAttribPosition);
				}
			}
			GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
			// 关闭混合
			GLES20.glDisable(GLES20.GL_BLEND);
		}
		// Leaves no texture bound on the active unit once drawing ends.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * Only stored here; the value takes effect on the next onDraw.
	 */
	public void setTime(long timeMs) {
		this.timeMs = timeMs;
	}

	@Override
	public void ila() {

	}

	@Override
	public void ilb() {

	}

	@Override
	public void ilc() {

	}
}
