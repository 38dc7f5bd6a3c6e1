package org.ixvoro.particle.filter;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.FloatBuffer;

import org.ixvoro.lib.filter.gpu.useless.particle.IGpuParticl;
import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

/**
 * Same drawing path as BaseParticleFilter, with pause, resume and reset of the nanosecond clock,
 * and additive blending for particles.
 */
public abstract class ParticleFilter extends BitmapFilter implements IGpuParticl {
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
	
	// Paused flag
	private boolean paused;

	// First frame flag and the start time in nanoseconds
	protected boolean firstFrame = true;
	protected long startNanos = -1;

	// The time whilst the particle system is paused
	private long pauseStartNanos = 0, pausedNanos = 0;

	// Size of the view the particles are drawn into, as resize last gave it
	protected int viewWidth, viewHeight;

	// A fixed frame (>= 0) draws every frame at fixedTimeMs instead of the running time
	protected int fixedFrame = -1, fixedTimeMs = 0;

	private final Context context;

	public ParticleFilter(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}", 
				"varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
		this.context = context;

	}

	@Override
	public void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		
		// Get a projection and view matrix
		org.ixvoro.math.vector.PerspectiveUtil.perspective(projectionMatrix, 45.0f, (float)width / (float)height, 1.0f, 10f);
		Matrix.setIdentityM(viewMatrix, 0);
		Matrix.translateM(viewMatrix, 0, 0.0f, 0.0f, -5.0f);

		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

		this.width = width;
		this.height = height;
		resize(width, height);
	}

	/**
	 * Called with the new output size; subclasses size their particle systems here.
	 */
	public void resize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	@Override
	public void onInit() {
		super.onInit();
		// The particle clock starts with the program.
		initialize();
	}

	/**
	 * Starts the particle clock if it is not running. Subclasses build their particle programs
	 * here (on the GL thread).
	 */
	public void initialize() {
		if (startNanos == -1) {
			startNanos = System.nanoTime();
		}
	}

	/**
	 * Frees what initialize built and resets the clock, so the next frame starts the effect anew.
	 */
	public void release() {
		reset();
	}

	/**
	 * Draws every following frame at the given time (ms) instead of the running clock; a frame
	 * below 0 goes back to the running clock.
	 */
	public void setFixedFrame(int frame, int timeMs) {
		fixedFrame = frame;
		fixedTimeMs = timeMs;
	}
	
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
	
	/**
	 * Pauses the particle system.
	 */
	public final void pause() {
		// Only the pause start is recorded here. The paused span is added to pausedNanos in
		// resume.
		paused = true;
		pauseStartNanos = System.nanoTime();
	}
	
	/**
	 * Resets the particle system.
	 */
	public void reset() {
		// startNanos -1 lets onInit stamp a new start. firstFrame true makes the next update emit
		// the initial burst again.
		startNanos = -1;
		pauseStartNanos = 0;
		pausedNanos = 0;
		firstFrame = true;
	}
	
	/**
	 * Resumes the particle system and adds the paused time to the total
	 * paused time.
	 */
	public final void resume() {
		paused = false;
		// Adds nothing unless a pause was recorded and the clock has started, so a resume before
		// either has no effect.
		if (pauseStartNanos > 0 && startNanos > 0) {
			pausedNanos += System.nanoTime() - pauseStartNanos;
		}
		pauseStartNanos = 0;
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

		if(!this.isInitialized) {
			return;
		}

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

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(this.glAttribPosition);
		GLES20.glDisableVertexAttribArray(this.glAttribTextureCoordinate);
		
		// Set up blending.
		GLES20.glEnable(GLES20.GL_BLEND);
		// Additive blending: overlapping particles add their colors and brighten toward white,
		// whatever their alpha.
		GLES10.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
		
		float currentTime;
		// External milliseconds relative to startTime: 2500 against 1000 passes 1.5 seconds.
		if(startTime >= 0){
			currentTime = (float)(this.currentTime - startTime);
			updateParticles(currentTime / 1000.0f);
		}else{
			// Subtracting pausedNanos keeps paused spans out of the elapsed time. Dividing by 1e9
			// turns nanoseconds into seconds.
			if(startNanos == -1) startNanos = System.nanoTime();
			long now = paused ? Math.max(pauseStartNanos, startNanos) : System.nanoTime();
			currentTime = (float)(now - startNanos - pausedNanos);
			updateParticles(currentTime / 1000000000.0f);
		}
		
		// Disable blending and unbind the texture.
		GLES20.glDisable(GLES20.GL_BLEND);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}
	
	/**
	 * Updates particles; by default it renders them with render(time). Particle filters override
	 * one of the two.
	 * @param elapsedSeconds
	 * 		The number of seconds that have elapsed since the particle system started.
	 */
	protected void updateParticles(float elapsedSeconds) {
		render(elapsedSeconds);
	}

	/**
	 * Emits and draws the particles for the given time in seconds; the default draws nothing.
	 */
	protected void render(float time) {
	}

	@Override
	protected void onPrepare() {
	}

}
