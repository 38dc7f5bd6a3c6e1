/*
 * Makes label drawers from position 17 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 17.
 */
class LabelStyle17Factory extends LabelStyleFactory {
    LabelStyle17Factory(LabelDrawerSet owner) {
        super(owner, 17);
    }
}
