/*
 * Task that seeks drawable c's decoder to frame index b, writing into c's buffer. It then sends
 * message -1 at uptime 0, which is already past, so mGifDrawable's invalidation handler receives
 * it at once.
 */
package pl.droidsonroids.gif;

class f extends SafeRunnable {
    final GifDrawable c;
    final int b;

    f(GifDrawable drawable, GifDrawable target, int frameIndex) {
        super(target);
        this.c = drawable;
        this.b = frameIndex;
    }

    @Override
    public void doWork() {
        GifDrawable drawable = this.c;
        drawable.mNativeInfoHandle.seekToFrame(b, drawable.mBuffer);
        mGifDrawable.mInvalidationHandler.sendEmptyMessageAtTime(-1, 0L);
    }
}
