package pl.droidsonroids.gif;

/**
 * Runnable that passes field b of the given render state, together with texture view a, to
 * GifTextureView.access$14800.
 */
class l implements Runnable {
    final GifTextureView.b_2 b;
    final GifTextureView a;

    l(GifTextureView.b_2 renderState, GifTextureView textureView) {
        this.b = renderState;
        this.a = textureView;
    }

    @Override
    public void run() {
        GifTextureView.access$14800(a, b.b);
    }
}
