package org.ixvoro.particle.filter;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.FloatBuffer;

import org.ixvoro.math.vector.PerspectiveUtil;
import org.ixvoro.lib.filter.gpu.useless.particle.IGpuParticl;
import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

/**
 * Base for the particle filters: draws the input texture as a full quad, then lets the subclass
 * draw particles over it with blending on.
 */
public abstract class BaseParticleFilter extends BitmapFilter implements IGpuParticl {
	// The projection matrix allows us to project 3D coordinates to a 2D plane
	// when rendering to the device
	private final float[] projectionMatrix = new float[16];

	// The view matrix allows us to view the scene from a given view point.	
	private final float[] viewMatrix = new float[16];
	
	// The model-view-projection matrix is a combination of the projection and 
	// view matrices. This is passed to the shader allowing it to render the 
	// particles relative to our view point.
	protected final float[] mvpMatrix = new float[16];
	
	// Width and height fields for when the screen size changes
	protected int width, height;
	
	// Externally set current and start time in milliseconds, -1 if not set
	protected int currentTime = -1, startTime = -1;
	
	// Frame counter used to pace the emission of particles
	protected int frameCount = 0;

	// First frame flag and the start time in nanoseconds
	protected boolean firstFrame = true;
	/**
	 * Stays -1 until a subclass records it. Elapsed time falls back to nanoTime minus this value
	 * whenever startTime is not set.
	 */
	protected long startNanos = -1;

	// The time whilst the particle system is paused
	private long pauseStartNanos = 0, pausedNanos = 0;

	private final Context context;

	public BaseParticleFilter(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}", 
				"varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
		this.context = context;

	}

	/**
	 * Rebuilds mvpMatrix for the new aspect ratio. A height of 0 makes the float division give an
	 * infinite or NaN aspect.
	 */
	@Override
	public void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		
		// Get a projection and view matrix
		PerspectiveUtil.perspective(projectionMatrix, 45.0f, (float)width / (float)height, 1.0f, 10f);
		// Moving the view 5 units back puts the origin inside the near 1 and far 10 clip range.
		Matrix.setIdentityM(viewMatrix, 0);
		Matrix.translateM(viewMatrix, 0, 0.0f, 0.0f, -5.0f);

		// Projection times view, so vertices are moved by the view first and then projected.
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

		this.width = width;
		this.height = height;
	}
	
	/**
	 * Start and current time become equal, so elapsed time is 0 until setCurrentTime advances it.
	 */
	public void setTime(int value){
		startTime=value;
		currentTime=value;
	}
	
	/**
	 * Returns the Context this ParticleSystem was created with.
	 */
	public Context getContext() {
		return context;
	}
	
	/** Returns the externally set start time, or -1 if none was set. */
	public int getStartTime() {
		return startTime;
	}

	public void setCurrentTime(int value){
		currentTime = value;
	}
	
	@Override
	public void onDraw(int textureId, FloatBuffer vertices, FloatBuffer texCoords) {
		GLES20.glUseProgram(this.glProgId);
		runPendingOnDrawTasks();
		
		int error = GLES20.glGetError();
		if(error != 0) Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(error) + " " + getClass().getName());

		// Pending tasks have already run at this point, but nothing is drawn.
		if(!this.isInitialized) {
			return;
		}

		// -1 means no input texture, and whatever texture is bound stays bound.
		if(textureId != -1) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			GLES20.glUniform1i(this.glUniformTexture, 0);
		}

		error = GLES20.glGetError();
		if(error != 0) Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(error) + " " + getClass().getName());

		vertices.position(0);
		GLES20.glVertexAttribPointer(this.glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertices);
		GLES20.glEnableVertexAttribArray(this.glAttribPosition);

		texCoords.position(0);
		GLES20.glVertexAttribPointer(this.glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, texCoords);
		GLES20.glEnableVertexAttribArray(this.glAttribTextureCoordinate);

		// Four strip vertices at 2 floats each, so vertices and texCoords each need at least 8
		// floats.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(this.glAttribPosition);
		GLES20.glDisableVertexAttribArray(this.glAttribTextureCoordinate);
		
		// Set up blending.
		GLES20.glEnable(GLES20.GL_BLEND);
		// Blending starts only after the quad, so the input image is copied as is and only
		// particles are composited. ONE, ONE_MINUS_SRC_ALPHA expects premultiplied color.
		GLES10.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		float currentTime;
		// An external time in milliseconds becomes seconds: current 2500 with start 1000 gives
		// 1.5.
		if(startTime >= 0){
			currentTime = (float)(this.currentTime - startTime) / 1000.0f;
			Log.e("GLES", "0currentTime:" + currentTime);
		}else{
			// Paused time is subtracted, so 3e9 ns since start with 1e9 ns paused gives 2.0
			// seconds.
			currentTime = (float)(System.nanoTime() - startNanos - pausedNanos) / 1000000000.0f;
			Log.e("GLES", "1currentTime:" + currentTime);
			
		}
		
		// let filter update particles
		updateParticles(currentTime);
		
		// Disable blending and unbind the texture.
		GLES20.glDisable(GLES20.GL_BLEND);

		// Leaves no texture bound for whatever draws next.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}
	
	/**
	 * Updates particles. This method should be implemented by particle filters.
	 * @param elapsedSeconds
	 * 		The number of seconds that have elapsed since the particle system started.
	 */
	protected abstract void updateParticles(float elapsedSeconds);

	@Override
	protected void onPrepare() {
	}

}
