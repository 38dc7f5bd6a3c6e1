/*
 * Makes label drawers from position 16 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 16.
 */
class LabelStyle16Factory extends LabelStyleFactory {
    LabelStyle16Factory(LabelDrawerSet owner) {
        super(owner, 16);
    }
}
