/*
 * Plain holder whose package-private fields default to zero and false.
 */
package pl.droidsonroids.gif;

/**
 * Its inSampleSize and inIsOpaque are applied by GifDecoder's constructor when an instance is
 * passed.
 */
public class GifOptions {
    char inSampleSize;
    boolean inIsOpaque;
}
