package org.ixvoro.slideshow.useless;

/**
 * Activity interfaces here declare two no-argument members with no return value.
 */
public interface IActivity {

    /**
     * These are abstract with no default body, so every implementer must supply both.
     */
    public void useless();

    public void notWork();
}
