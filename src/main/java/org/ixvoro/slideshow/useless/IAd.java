/*
 * Declares two void, parameterless methods for implementers to supply.
 */
package org.ixvoro.slideshow.useless;

public interface IAd {
    void doSomethiing();

    public void rest();
}
