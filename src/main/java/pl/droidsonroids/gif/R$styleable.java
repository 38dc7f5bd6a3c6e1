/*
 * Attribute arrays for two GIF view styleables, plus each attribute's index in its array; e.g.
 * GifView_loopCount = 1 selects R$attr.loopCount within GifView.
 */
package pl.droidsonroids.gif;

public final class R$styleable {
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
    public static final int[] GifTextureView = {R$attr.gifSource, R$attr.isOpaque};
    public static final int[] GifView = {R$attr.freezesAnimation, R$attr.loopCount};

    private R$styleable() {
    }
}
