/*
 * A mutable box around one public int, shared by passing the holder around.
 */
package org.ixvoro.support.data;

/**
 * 持有一个int值
 */

public class StateHolder {
    public int value;
}
