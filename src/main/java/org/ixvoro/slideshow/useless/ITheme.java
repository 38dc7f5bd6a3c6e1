/*
 * Declares three void, parameterless methods, and implementers decide what each does.
 */
package org.ixvoro.slideshow.useless;

public interface ITheme {
    public void ita();

    public void itb();

    public void itc();
}
