/*
 * Makes label drawers from position 19 of LabelDrawerFactory's lists.
 */
package org.ixvoro.sys.label.edit;

/**
 * Label style 19.
 */
class LabelStyle19Factory extends LabelStyleFactory {
    LabelStyle19Factory(LabelDrawerSet owner) {
        super(owner, 19);
    }
}
