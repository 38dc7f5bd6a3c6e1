package pl.droidsonroids.gif;

class e extends SafeRunnable {
    final GifDrawable b;

    e(GifDrawable drawable, GifDrawable target) {
        super(target);
        this.b = drawable;
    }

    /**
     * Starts b only when resetting its decoder succeeds; otherwise does nothing.
     */
    @Override
    public void doWork() {
        if (b.mNativeInfoHandle.reset()) {
            b.start();
        }
    }
}
