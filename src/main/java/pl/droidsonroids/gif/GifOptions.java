package pl.droidsonroids.gif;

/**
 * Its a and b are applied by d's constructor when an instance is passed.
 */
public class h {
    char a;
    boolean b;
}
