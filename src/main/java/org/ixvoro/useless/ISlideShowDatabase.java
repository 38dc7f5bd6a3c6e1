/*
 * Declares three void methods that take no arguments, with nothing else to implement.
 */
package org.ixvoro.useless;

public interface ISlideShowDatabase {
    void issda();

    void issdb();

    void issdc();
}
