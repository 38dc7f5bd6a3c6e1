/*
 * Extends the empty IFilter base with three void, parameterless methods.
 */
package org.ixvoro.slideshow.useless.filter;

import org.ixvoro.slideshow.useless.IFilter;

/**
 * Filter view interface
 */
public interface IFilterView extends IFilter {
    void ifva();

    void ifvb();

    void ifvc();
}
