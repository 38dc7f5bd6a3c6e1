/*
 * Receives the grouped scan result, which is null when the scan failed.
 */
package org.ixvoro.mutimediaselector.pick.scan;

import org.ixvoro.mutimediaselector.base.MediaItemSink;

public interface MediaLoadListener extends MediaItemSink {
    void onLoaded(MediaGroups groups);
}
