/*
 * Makes label drawers from position 1 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 1.
 */
class LabelStyle1Factory extends LabelStyleFactory {
    LabelStyle1Factory(LabelDrawerSet owner) {
        super(owner, 1);
    }
}
