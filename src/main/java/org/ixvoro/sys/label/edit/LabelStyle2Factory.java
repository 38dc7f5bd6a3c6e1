/*
 * Makes label drawers from position 2 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 2.
 */
class LabelStyle2Factory extends LabelStyleFactory {
    LabelStyle2Factory(LabelDrawerSet owner) {
        super(owner, 2);
    }
}
