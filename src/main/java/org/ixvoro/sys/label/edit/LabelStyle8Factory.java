/*
 * Makes label drawers from position 8 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 8.
 */
class LabelStyle8Factory extends LabelStyleFactory {
    LabelStyle8Factory(LabelDrawerSet owner) {
        super(owner, 8);
    }
}
