/*
 * Extends the empty IFilter base with three void, parameterless methods, whose behavior
 * implementers define.
 */
package org.ixvoro.slideshow.useless.filter;

import org.ixvoro.slideshow.useless.IFilter;

/**
 * Filter resource interface
 */
public interface IFilterRes extends IFilter {
    void loadFilterRes();

    void saveFilterRes();

    void releaseFilterRes();
}
