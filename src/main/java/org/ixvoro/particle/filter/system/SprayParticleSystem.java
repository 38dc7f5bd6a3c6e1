/*
 * Fills particles with randomized spray parameters in eight floats: scale, speed, yaw, pitch, emit
 * time, two sprite indices and spin. These map to seven attributes, with the sprite pair as one
 * two-component attribute. emit sets the fields for one particle and then calls addParticle, which
 * copies them through fillParticle. The fields therefore hold only the latest particle.
 */
package org.ixvoro.particle.filter.system;

import java.util.Random;

public class SprayParticleSystem extends ParticleSystem {

    private final Random random = new Random();
    private int[] spriteIndices = new int[2];
    private float speed;
    private float emitTime;
    private float scale;
    private float yaw;
    private float pitch;
    private float spin;

    public SprayParticleSystem(int capacity) {
        super(capacity, 8);
    }

    @Override
    protected void fillParticle(int index) {
        data[index] = scale;
        data[index + 1] = speed;
        data[index + 2] = yaw;
        data[index + 3] = pitch;
        data[index + 4] = emitTime;
        // Sprite indices are stored as floats because the whole vertex layout is float.
        data[index + 5] = spriteIndices[0];
        data[index + 6] = spriteIndices[1];
        data[index + 7] = spin;
    }

    @Override
    protected int[] attributeSizes() {
        return new int[]{1, 1, 1, 1, 1, 2, 1};
    }

    @Override
    public void emit(int count, float time, int spriteCount) {
        for (int i = 0; i < count; ++i) {
            // random speed
            speed = 20 + (random.nextFloat() - 0.5f) * 15;
            // The base lies between 12.5 and 27.5 and is scaled by width over 600; a base of 20 at
            // width 1200 gives 40.
            speed = (speed * width) / 600;
            emitTime = time;
            // Scale lies between 0.8 and 2.0 around 1.4.
            scale = 1.4f + (random.nextFloat() - 0.5f) * 6 / 5f;
            // Yaw is a whole degree from 0 to 359 and pitch from -10 to 9, both converted to
            // radians.
            yaw = (float) (random.nextInt(360) * Math.PI / 180);
            pitch = (float) ((random.nextInt(20) - 10) * Math.PI / 180);
            // spriteCount must be positive, since nextInt throws for 0.
            spriteIndices[0] = random.nextInt(spriteCount);
            spriteIndices[1] = random.nextInt(spriteCount);
            // Spin lies between -8 and 2, so most particles turn in the negative direction.
            spin = (random.nextFloat() - 0.8f) * 10f;
            addParticle();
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
