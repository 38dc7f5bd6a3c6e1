/*
 * Makes label drawers from position 12 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 12.
 */
class LabelStyle12Factory extends LabelStyleFactory {
    LabelStyle12Factory(LabelDrawerSet owner) {
        super(owner, 12);
    }
}
