package org.ixvoro.slideshow.useless;

/**
 * save classes implement this interface; every implementer leaves the three methods empty.
 */
public interface ISave {

    /**
     * These are abstract with no default body, so every implementer must still declare all three.
     */
    public void isa();

    public void isb();

    public void isc();
}
