/*
 * Makes label drawers from position 7 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 7.
 */
class LabelStyle7Factory extends LabelStyleFactory {
    LabelStyle7Factory(LabelDrawerSet owner) {
        super(owner, 7);
    }
}
