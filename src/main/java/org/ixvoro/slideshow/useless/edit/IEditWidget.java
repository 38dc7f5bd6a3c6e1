/*
 * Adds two void, parameterless methods to the empty IEdit base interface.
 */
package org.ixvoro.slideshow.useless.edit;

import org.ixvoro.slideshow.useless.IEdit;

/**
 * edit widget interface
 */
public interface IEditWidget extends IEdit {
    void release();

    void clearAll();
}
