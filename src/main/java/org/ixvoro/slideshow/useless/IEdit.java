package org.ixvoro.slideshow.useless;

/**
 * Base interface for edit related interfaces.
 */
public interface IEdit {
}
