/*
 * Makes label drawers from position 11 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 11.
 */
class LabelStyle11Factory extends LabelStyleFactory {
    LabelStyle11Factory(LabelDrawerSet owner) {
        super(owner, 11);
    }
}
