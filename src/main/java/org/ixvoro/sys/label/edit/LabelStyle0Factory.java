/*
 * Makes label drawers from position 0 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 0.
 */
class LabelStyle0Factory extends LabelStyleFactory {
    LabelStyle0Factory(LabelDrawerSet owner) {
        super(owner, 0);
    }
}
