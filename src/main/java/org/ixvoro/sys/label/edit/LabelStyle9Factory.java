/*
 * Makes label drawers from position 9 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 9.
 */
class LabelStyle9Factory extends LabelStyleFactory {
    LabelStyle9Factory(LabelDrawerSet owner) {
        super(owner, 9);
    }
}
