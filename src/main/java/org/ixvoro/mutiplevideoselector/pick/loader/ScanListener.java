/*
 * Receives a finished scan, null if it failed, on the loader's handler thread.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

import org.ixvoro.mutiplevideoselector.base.Timeable;

public interface ScanListener extends Timeable {
    void onLoaded(MediaCollection store);
}
