/*
 * Declares three void, parameterless methods for implementing classes to provide.
 */
package org.ixvoro.slideshow.useless;

public interface IView {

    public void iva();

    public void ivb();

    public void ivc();
}
