/*
 * Declares three void, parameterless methods with the same names as ITheme's.
 */
package org.ixvoro.slideshow.useless;

public interface ITrans {
    public void ita();

    public void itb();

    public void itc();
}
