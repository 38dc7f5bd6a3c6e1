/*
 * Makes label drawers from position 5 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 5.
 */
class LabelStyle5Factory extends LabelStyleFactory {
    LabelStyle5Factory(LabelDrawerSet owner) {
        super(owner, 5);
    }
}
