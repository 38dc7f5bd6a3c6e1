/*
 * Immutable float x, y, z triple for a direction; the constructor sets each component once.
 */
package org.ixvoro.math.vector;

public class Direction3f {
    public final float x;
    public final float y;
    public final float z;

    public Direction3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
