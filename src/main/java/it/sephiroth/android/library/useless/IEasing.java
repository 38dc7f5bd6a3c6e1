package it.sephiroth.android.library.useless;

/**
 * Hooks around an easing run: its start, each step and its end.
 */
public interface IEasing {
    /**
     * Called in this order: start once, then steps, then end once.
     */
    void onEaseStart();

    void onEaseStep();

    void onEaseEnd();
}
