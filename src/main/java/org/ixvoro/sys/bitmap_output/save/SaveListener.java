package org.ixvoro.sys.bitmap_output.save;

/**
 * Outcome of saving a bitmap, under the name the effect screen uses.
 */
public interface SaveListener extends SaveCallback {
}
