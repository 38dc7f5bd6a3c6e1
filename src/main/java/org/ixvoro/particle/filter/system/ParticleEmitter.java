/*
 * Spawns batches of particles into a ParticleBuffer. Each particle's direction is the base
 * direction rotated by random Euler angles within half the spread angle either way, then scaled by
 * a random speed. Its position, color and lifetime are jittered around the configured values.
 * Setters change these settings between emit calls. The rotation matrix and direction arrays are
 * scratch storage reused for every particle.
 */
package org.ixvoro.particle.filter.system;

import android.graphics.Color;
import android.opengl.Matrix;

import java.util.Random;

import org.ixvoro.lib.filter.gpu.useless.particle.IGpuParticlObject;
import org.ixvoro.math.vector.Direction3f;
import org.ixvoro.math.vector.Position3f;

/**
 * emitter
 */
public class ParticleEmitter implements IGpuParticlObject {

    private final Random random = new Random();

    // The location where
    // particles should be spawned.
    private Position3f origin;
    // The direction
    // in which particles should be emitted.
    private Direction3f direction;
    // A spread angle, in degrees, which
    // determines how far particles may
    // deviate from the emitter direction.
    private float spreadAngle;
    // The particle's color.
    private int color;
    // The particle speed.
    private float speed;
    // The amount of time that the particle
    // should remain alive.
    private float lifetime;

    /**
     * Scratch storage reused across particles. The fourth component of baseDirection stays 0, so
     * it is treated as a direction.
     */
    private float[] rotationMatrix = new float[16];
    private float[] baseDirection = new float[4];
    private float[] rotatedDirection = new float[4];
    /**
     * Full jitter width per axis, so each coordinate moves by up to half of it either way.
     */
    private float spreadX = 0;
    private float spreadY = 0;
    private float spreadZ = 0;
    /**
     * With the default of 255, each channel is jittered by up to about 127 either way unless
     * setColorSpread is called.
     */
    private float colorSpreadR = 255;
    private float colorSpreadG = 255;
    private float colorSpreadB = 255;
    /**
     * The default of 20 moves lifetime by up to 10 either way before truncation.
     */
    private float lifetimeSpread = 20;


    public ParticleEmitter(
            Position3f origin,
            Direction3f direction, int color,
            float spreadAngle, float speed,
            float lifetime) {
        this.origin = origin;
        this.direction = direction;
        this.color = color;
        this.spreadAngle = spreadAngle;
        this.speed = speed;
        // emit reads baseDirection rather than the direction field, so the components are copied
        // here.
        baseDirection[0] = direction.x;
        baseDirection[1] = direction.y;
        baseDirection[2] = direction.z;
        this.lifetime = lifetime;
    }

    public void setOrigin(Position3f origin) {
        this.origin = origin;
    }

    public void setPositionSpread(float x, float y, float z) {
        spreadX = x;
        spreadY = y;
        spreadZ = z;
    }

    public void setLifetimeSpread(float spread) {
        lifetimeSpread = spread;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDirection(Direction3f direction) {
        this.direction = direction;
        // Updating baseDirection is what lets a new direction reach emit; setting the field alone
        // would not change the emitted directions.
        baseDirection[0] = direction.x;
        baseDirection[1] = direction.y;
        baseDirection[2] = direction.z;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSpreadAngle(float spreadAngle) {
        this.spreadAngle = spreadAngle;
    }

    public void setLifetime(float lifetime) {
        this.lifetime = lifetime;
    }

    public void setColorSpread(float r, float g, float b) {
        colorSpreadR = r;
        colorSpreadG = g;
        colorSpreadB = b;
    }

    public void emit(ParticleBuffer buffer, float time, int count) {
        for (int i = 0; i < count; ++i) {
            // Each angle lies in half-open range around zero; a spread of 90 gives -45 up to 45
            // degrees per axis.
            Matrix.setRotateEulerM(rotationMatrix, 0,
                    ((random.nextFloat() - 0.5f) * spreadAngle),
                    ((random.nextFloat() - 0.5f) * spreadAngle),
                    ((random.nextFloat() - 0.5f) * spreadAngle));

            // baseDirection is filled in the constructor and by setDirection.
            Matrix.multiplyMV(
                    rotatedDirection, 0,
                    rotationMatrix, 0,
                    baseDirection, 0);

            // Speed lies between 1 and speed+1, so a speed of 1 gives magnitudes from 1 to 2 times
            // the rotated direction.
            float actualSpeed = random.nextFloat() * speed + 1;
            Direction3f actualDirection = new Direction3f(
                    rotatedDirection[0] * actualSpeed,
                    rotatedDirection[1] * actualSpeed,
                    rotatedDirection[2] * actualSpeed
            );

            // A null origin is replaced by the zero point and kept for later emits.
            if (origin == null) origin = new Position3f(0, 0, 0);

            // A spread of 2 on x places particles up to 1 unit to either side of origin.x.
            Position3f position = new Position3f(
                    origin.x + (random.nextFloat() - 0.5f) * spreadX,
                    origin.y + (random.nextFloat() - 0.5f) * spreadY,
                    origin.z + (random.nextFloat() - 0.5f) * spreadZ
            );

            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);

            // The cast truncates toward zero, so a jitter of 99.7 becomes 99.
            int actualRed = red + (int) ((random.nextFloat() - 0.5f) * colorSpreadR);
            int actualGreen = green + (int) ((random.nextFloat() - 0.5f) * colorSpreadG);
            int actualBlue = blue + (int) ((random.nextFloat() - 0.5f) * colorSpreadB);

            // Out-of-range channels wrap by 255 instead of clamping. Red 255 plus 100 gives 355,
            // which becomes 100, and -30 becomes 225.
            if (actualRed < 0) actualRed += 255; else if (actualRed > 255) actualRed -= 255;
            if (actualGreen < 0) actualGreen += 255; else if (actualGreen > 255) actualGreen -= 255;
            if (actualBlue < 0) actualBlue += 255; else if (actualBlue > 255) actualBlue -= 255;

            // The jitter is truncated to a whole number, and results below 10 are raised to 10. A
            // lifetime of 5 therefore always yields 10.
            float actualLifetime = lifetime + (int) ((random.nextFloat() - 0.5f) * lifetimeSpread);
            if (actualLifetime < 10) actualLifetime = 10;

            // The start time is set 0.02 before the given time, so a new particle is already
            // slightly into its life on the first frame.
            buffer.addParticle(position,
                    Color.argb(255, actualRed, actualGreen, actualBlue),
                    actualDirection, time - .02f, actualLifetime
            );
        }
    }

    @Override
    public void onObjectCreate() {

    }

    @Override
    public void onObjectUpdate() {

    }

    @Override
    public void onObjectBind() {

    }
}
