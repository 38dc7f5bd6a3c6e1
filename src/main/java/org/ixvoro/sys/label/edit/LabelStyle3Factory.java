/*
 * Makes label drawers from position 3 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 3.
 */
class LabelStyle3Factory extends LabelStyleFactory {
    LabelStyle3Factory(LabelDrawerSet owner) {
        super(owner, 3);
    }
}
