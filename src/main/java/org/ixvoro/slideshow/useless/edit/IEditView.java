/*
 * Extends the empty IEdit base with two void, parameterless methods.
 */
package org.ixvoro.slideshow.useless.edit;

import org.ixvoro.slideshow.useless.IEdit;

/**
 * Edit view interface
 */
public interface IEditView extends IEdit {

    void didntWork();

    void cantWork();
}
