package org.ixvoro.slideshow.useless;

/**
 * Base interface for filter related interfaces.
 */
public interface IFilter {
}
