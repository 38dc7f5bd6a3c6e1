package org.ixvoro.sys.label.edit;

import org.ixvoro.sys.text.TextDrawer;

/**
 * Builds the label drawer at a position of a label list.
 */
public interface LabelDrawerProvider {
    /**
     * Index runs from 0 to the adapter's count minus one.
     */
    TextDrawer getDrawer(int index);
}
