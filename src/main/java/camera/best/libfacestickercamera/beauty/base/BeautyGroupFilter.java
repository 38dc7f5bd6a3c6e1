/*
 * BitmapFilter tagged Foldable; its protected constructor passes null upward, so only subclasses
 * or package code create it.
 */
package camera.best.libfacestickercamera.beauty.base;

import camera.best.libfacestickercamera.markers.Foldable;

import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

public class BeautyGroupFilter extends BitmapFilter implements Foldable {

    protected BeautyGroupFilter() {
        super(null);
    }

}
