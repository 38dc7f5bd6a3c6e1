/*
 * Makes label drawers from position 20 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 20.
 */
class LabelStyle20Factory extends LabelStyleFactory {
    LabelStyle20Factory(LabelDrawerSet owner) {
        super(owner, 20);
    }
}
