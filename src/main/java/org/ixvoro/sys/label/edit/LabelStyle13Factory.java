/*
 * Makes label drawers from position 13 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 13.
 */
class LabelStyle13Factory extends LabelStyleFactory {
    LabelStyle13Factory(LabelDrawerSet owner) {
        super(owner, 13);
    }
}
