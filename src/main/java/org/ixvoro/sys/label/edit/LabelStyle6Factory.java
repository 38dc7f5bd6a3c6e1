/*
 * Makes label drawers from position 6 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 6.
 */
class LabelStyle6Factory extends LabelStyleFactory {
    LabelStyle6Factory(LabelDrawerSet owner) {
        super(owner, 6);
    }
}
