package pl.droidsonroids.gif;

class f extends w {
    final g c;
    final int b;

    f(g drawable, g target, int frameIndex) {
        super(target);
        this.c = drawable;
        this.b = frameIndex;
    }

    @Override
    public void a() {
        g drawable = this.c;
        drawable.g.b(b, drawable.f);
        // Message -1 at time 0 is queued ahead of any message with a later time.
        a.m.sendEmptyMessageAtTime(-1, 0L);
    }
}
