/*
 * Makes label drawers from position 10 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 10.
 */
class LabelStyle10Factory extends LabelStyleFactory {
    LabelStyle10Factory(LabelDrawerSet owner) {
        super(owner, 10);
    }
}
