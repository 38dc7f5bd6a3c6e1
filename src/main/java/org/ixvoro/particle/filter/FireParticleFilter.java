/*
 * Renders a GPU particle effect over the input image, with its look and emission pace chosen by an
 * integer type. BaseParticleFilter.onDraw draws the input quad, turns on blending and passes
 * elapsed seconds to updateParticles. That method builds any missing state through onInit, emits
 * particles into a fixed-size ParticleBuffer on the first frame and then every 21 or 31 frames,
 * and draws them with the ParticleRenderState program. setType resets the emitter parameters for
 * the type, rebuilds the program and texture, and hands the values to the ParticleEmitter through
 * configureEffect. Every step issues GL calls, so each needs a current GL context.
 */
package org.ixvoro.particle.filter;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;

import org.ixvoro.particle.filter.state.ParticleRenderState;
import org.ixvoro.particle.filter.system.ParticleBuffer;
import org.ixvoro.particle.filter.system.ParticleEmitter;
import org.ixvoro.math.vector.Direction3f;
import org.ixvoro.math.vector.Position3f;
import org.ixvoro.math.vector.TextureLoader;

public class FireParticleFilter extends BaseParticleFilter {

	// A particle batch and emitter which generate particles and render them
	private ParticleBuffer batch;
	/**
	 * Creates particles into batch; its parameters come from the fields below through
	 * configureEffect.
	 */
	private ParticleEmitter effect;
	/**
	 * Shader program used to draw batch. It is null until setType builds it, and a null value
	 * makes updateParticles run onInit again, as after onDestroy.
	 */
	private ParticleRenderState emitter;

	// The effect type and the texture used for the particles
	private int type;
	private int textureResId = 0;
	/**
	 * GL texture name for the particle image, -1 while none is loaded; setType deletes the old one
	 * before loading a new one.
	 */
	private int textureId = -1;

	// Defines the position, direction and color of the particles emitted by the 
	// particle effect and how they should be emitted
	private Position3f position = new Position3f(0.0f, 0.0f, 0.0f);
	private Direction3f direction = new Direction3f(0f, 0.5f, 0f);
	private int color = Color.rgb(255, 50, 5);
	private float emitAngle = 360f;
	private float speed = 2.0f;

	// Defines how long the particles should last and a drift per axis
	private float radius = 160f;
	/**
	 * Passed as the per-axis position spread; they stay 0 until setType sets them.
	 */
	private float driftX, driftY, driftZ;

	// Defines the variance to apply to the color of particles
	private float red = 255.0f, green = 255.0f, blue = 255.0f;

	// Defines variations to lifetime.
	private float particleSize = 50f;
	
	// Whether particle effect was scaled.
	private boolean scaled = false;
	
	// The scale factor applied to the lifetime, speed and lifetime variation
	private float scale  = 1;

	/**
	 * Only stores the type and texture resource; the program, texture and buffer are built later
	 * by onInit.
	 */
	public FireParticleFilter(Context context, int type, int textrueResId) {
		super(context);
		this.type = type;
		this.textureResId = textrueResId;

		
		scaled = false;
		
	}

	
	/**
	 * Creates the emitter on the first call and otherwise updates it in place, so the same
	 * instance keeps emitting into batch.
	 */
	private void configureEffect() {
		// Types 8 and 9 force speed to 1.0 after setType has scaled it, so scale never changes
		// their speed: type 8 sets 3.0, scale 2 makes it 6.0, then this sets 1.0.
		if(type == 8){
			speed = 1.0f;
		}else if(type == 9){
			speed = 1.0f;
		}
		
		if(effect == null) {
			effect = new ParticleEmitter(
					position, 
					direction, 
					color, 
					emitAngle, 
					speed,
					radius);
		} else {
			effect.setLifetime(radius);
			effect.setOrigin(position);
			effect.setDirection(direction);
			effect.setColor(color);
			effect.setSpreadAngle(emitAngle);
			effect.setSpeed(speed);
		}
		effect.setLifetimeSpread(particleSize);
		effect.setColorSpread(red, green, blue);
		effect.setPositionSpread(driftX, driftY, driftZ);
	}
	
	
	@Override
	protected void updateParticles(float elapsedSeconds) {
		if (effect == null) {
			configureEffect();
		}
		// Covers the first frame and any frame after onDestroy; onInit creates the buffer if it is
		// missing and calls setType, which rebuilds the program because emitter is null.
		if(batch == null || emitter == null){
			onInit();
		}
		
		// Initialize the particle system the first time this method is called
		if(firstFrame) {
			firstFrame = false;
			// Seeds the effect once: 5 particles for type 1, 10 for type 6, 1 otherwise.
			if(type == 1){
				effect.emit(batch, elapsedSeconds, 5);
			}else if(type == 6){
				effect.emit(batch, elapsedSeconds, 10);
			}else{
				effect.emit(batch, elapsedSeconds, 1);
			}
		}

		// Emit new particles every few frames
		frameCount++;
		// Each counter resets after passing its limit, so types 1 and 6 add 3 particles every 21
		// frames, type 3 adds 3 every 31, type 8 adds 1 every 31 and all others add 1 every 21.
		if(type == 1 || type == 6){
			if(frameCount > 20){
				frameCount = 0;
				effect.emit(batch, elapsedSeconds, 3);
			}
		}else if(type == 3){
			if(frameCount > 30){
				frameCount = 0;
				effect.emit(batch, elapsedSeconds, 3);
			}
		}else if(type == 8){
			if(frameCount > 30){
				frameCount = 0;
				effect.emit(batch, elapsedSeconds, 1);
			}
		}else{
			if(frameCount > 20){
				frameCount = 0;
				effect.emit(batch, elapsedSeconds, 1);
			}
		}
			
		// Render the particles with their vertex buffer
		emitter.useProgram();
		// mvpMatrix holds only zeros until onOutputSizeChanged fills it, so the output size must
		// be set before the first draw.
		emitter.setUniforms(mvpMatrix, elapsedSeconds, textureId);
		batch.bindAttributes(emitter);
		batch.draw();
		batch.unbindAttributes(emitter);
	}
	
	public void setType(int type) {
		// Returning here keeps the call from onInit from rebuilding the program and texture when
		// nothing changed.
		if((emitter != null) && (this.type == type)){
			return;
		}
		this.type = type;		
		position = new Position3f(0.0f, 0.0f, 0.0f);
		direction = new Direction3f(0f, 0.5f, 0f);
		emitAngle = 360f;
		speed = 2.0f;
		
		if(emitter != null){
			emitter.deleteProgram();
			emitter = null;
		}
		
		// Defaults shared by all types, which the branches below override. radius and particleSize
		// are not reset here, so they keep the previous values unless the type is 1 or 6.
		red = 255.0f; green = 255.0f; blue = 255.0f;
		driftX = 2.0f; driftY = 2.0f; driftZ = 2.0f;
		
		if(type == 1){
			radius = 35;
			particleSize = 15;
			driftX = 3.0f; driftY = 0.0f;driftZ = 0.0f;
			
			emitter = ParticleRenderState.create(getContext(), 0);
			position = new Position3f(0.0f, 2.0f, 0.0f);
			direction = new Direction3f(0f, -0.5f, 0f);
			emitAngle = 5f ;
			
		}else if(type == 2){
			driftX = 3.0f; driftY = 0.0f;driftZ = 0.0f;
			
			emitter = ParticleRenderState.create(getContext(), 0);
			position = new Position3f(0.0f, -2.0f, 0.0f);
			direction = new Direction3f(0f, 0.5f, 0f);
			emitAngle = 5f ;
			color = Color.rgb(220, 20, 5);
			red = 30f; green = 0f; blue = 0f;
		}else if(type == 3){
			driftX = 0.0f; driftY = 1.0f;driftZ = 0.0f;
			
			emitter = ParticleRenderState.create(getContext(), 0);
			position = new Position3f(-2.0f, 1.5f, 0.0f);
			direction = new Direction3f(0.5f, 0.0f, 0f);
			emitAngle = 5f ;
			color = Color.rgb(220, 20, 5);
			red = 30f; green = 0f; blue = 0f;
		}else if(type == 4){
			emitter = ParticleRenderState.create(getContext(), 0);
			position = new Position3f(2.1f, 2.1f, 0.0f);
			direction = new Direction3f(-0.5f, -0.08f, 0f);
			emitAngle = 0;
			color = Color.rgb(0, 50, 180);
			red = 0f; green = 80f; blue = 140f;
		}else if(type == 5){
			emitter = ParticleRenderState.create(getContext(), 1);
		}else if(type == 6){
			radius = 35;
			particleSize = 15;
			speed = 0.6f;
			emitter = ParticleRenderState.create(getContext(), 0);
		}else if(type == 7){
			color = Color.rgb(255, 255, 255);
			red = 0f; green = 0f; blue = 0f;
			emitter = ParticleRenderState.create(getContext(), 2);
			
		}else if(type == 8){
			driftX = 0.0f; driftY = 1.0f;driftZ = 0.0f;
			speed = 3.0f;
			position = new Position3f(-2.0f, -1.5f, 0.0f);
			direction = new Direction3f(0.5f, 0.0f, 0);
			emitAngle = 25f ;
			color = Color.rgb(255, 255, 255);
			red = 0f; green = 0f; blue = 0f;
			emitter = ParticleRenderState.create(getContext(), 1);
			
			
		}else if(type == 9){
			color = Color.rgb(255, 255, 255);
			red = 0f; green = 0f; blue = 0f;
			emitter = ParticleRenderState.create(getContext(), 1);
			
		}else{
			emitter = ParticleRenderState.create(getContext(), 0);
		}
		// Load the particle texture
		if(textureId != -1) {
			GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
		}
		textureId = TextureLoader.loadTexture(getContext(), textureResId);
		
		// Scale applies only on the first call, so setScale must come before onInit to take
		// effect; later calls leave the values they set unscaled.
		if(!scaled){
			scaled=true;
			// Scale up the effect if needed.	
			this.radius *= this.scale;
			this.speed *= this.scale;
			this.particleSize *= this.scale;		
		}
		
		// Create the particle effect
		configureEffect();
	}
	
	public void setScale(float value){
		this.scale = value;
	}
	
	/**
	 * Frees the texture and program but keeps batch and effect; the next updateParticles finds
	 * emitter null and rebuilds both through onInit.
	 */
	@Override
	public void onDestroy() {
		if(textureId != -1) {
			GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
			textureId = -1;
		}
		if(emitter != null) {
			emitter.deleteProgram();
			emitter = null;
		}
	}
	

	@Override
	public void onInit() {
		super.onInit();
		// Capacity is 20 for types 1 and 6 and 6 otherwise, chosen only when batch is first
		// created, so a later setType keeps the old capacity.
		int size = 6;
		if(type == 1 || type == 6){
			size = 20;
		}
		// Create the particle buffer
		if(batch == null){
			batch = new ParticleBuffer(size);
			// A new buffer restarts the clock that onDraw uses when no external time is set.
			startNanos = System.nanoTime();
		}
	
		// Record the start time if it is not currently available
		if(startNanos == -1) {
			startNanos = System.nanoTime();
		}
		
		setType(this.type);
	}
	
	@Override
	public void onInitialized() {
		super.onInitialized();
		
	}

	@Override
	public void onParticleCreate() {
	}

	@Override
	public void onParticleUpdate() {
	}

	@Override
	public void onParticleBind() {
	}

}
