/*
 * Extends the empty IFilter base with two void, parameterless methods.
 */
package org.ixvoro.slideshow.useless.filter;

import org.ixvoro.slideshow.useless.IFilter;

/**
 * Filter effect interface
 */
public interface IFilterEffect extends IFilter {
    void effect();

    void filter();
}
