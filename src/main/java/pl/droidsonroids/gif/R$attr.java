/*
 * Integer attribute resource ids for the GIF views; R$styleable builds its attribute arrays from
 * them.
 */
package pl.droidsonroids.gif;

public final class R$attr {
    public static final int freezesAnimation = 2130968870;
    public static final int gifSource = 2130968873;
    public static final int isOpaque = 2130968930;
    public static final int loopCount = 2130969035;

    private R$attr() {
    }
}
