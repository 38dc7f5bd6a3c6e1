/*
 * Makes label drawers from position 18 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 18.
 */
class LabelStyle18Factory extends LabelStyleFactory {
    LabelStyle18Factory(LabelDrawerSet owner) {
        super(owner, 18);
    }
}
