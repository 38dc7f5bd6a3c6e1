/*
 * Marker type that adds nothing beyond ThumbnailListener.
 */
package org.ixvoro.mutimediaselector.pick;

import org.ixvoro.mutimediaselector.base.ThumbnailListener;

public interface SelectorListener extends ThumbnailListener {

}
