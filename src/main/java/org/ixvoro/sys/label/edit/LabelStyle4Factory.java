/*
 * Makes label drawers from position 4 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 4.
 */
class LabelStyle4Factory extends LabelStyleFactory {
    LabelStyle4Factory(LabelDrawerSet owner) {
        super(owner, 4);
    }
}
