/*
 * Marker interface that adds no members of its own beyond Keyable.
 */
package camera.best.libfacestickercamera.callback;

import camera.best.libfacestickercamera.markers.Keyable;

public interface FilterItemListener extends Keyable {

}
