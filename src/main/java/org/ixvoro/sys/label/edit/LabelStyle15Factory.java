/*
 * Makes label drawers from position 15 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 15.
 */
class LabelStyle15Factory extends LabelStyleFactory {
    LabelStyle15Factory(LabelDrawerSet owner) {
        super(owner, 15);
    }
}
