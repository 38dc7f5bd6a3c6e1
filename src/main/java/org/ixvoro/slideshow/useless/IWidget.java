/*
 * Declares three void, parameterless methods for implementing classes to provide.
 */
package org.ixvoro.slideshow.useless;

public interface IWidget {

    public void iwa();

    public void iwb();

    public void iwc();
}
