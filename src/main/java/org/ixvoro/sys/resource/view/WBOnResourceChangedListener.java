package org.ixvoro.sys.resource.view;

import org.ixvoro.sys.resource.WBRes;

/**
 * Told when the user picks another resource of a list: the resource, its name, how many the list
 * holds and its position.
 */
public interface WBOnResourceChangedListener {

    /**
     * count and position both describe the list the user picked from.
     */
    void onResourceChanged(WBRes res, String name, int count, int position);
}
