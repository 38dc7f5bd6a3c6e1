package pl.droidsonroids.gif;

class e extends w {
    final g b;

    e(g drawable, g target) {
        super(target);
        this.b = drawable;
    }

    /**
     * Starts b only when b.g.q() returns true; otherwise does nothing.
     */
    @Override
    public void a() {
        if (b.g.q()) {
            b.start();
        }
    }
}
