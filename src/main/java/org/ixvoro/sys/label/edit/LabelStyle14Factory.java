/*
 * Makes label drawers from position 14 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 14.
 */
class LabelStyle14Factory extends LabelStyleFactory {
    LabelStyle14Factory(LabelDrawerSet owner) {
        super(owner, 14);
    }
}
