/*
 * BitmapFilter tagged Gestural; the protected constructor passes null to BitmapFilter, so only
 * subclasses or package code create it.
 */
package camera.best.libfacestickercamera.beauty.extra;

import camera.best.libfacestickercamera.markers.Gestural;

import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

public class ExtraBeautyGroupFilter extends BitmapFilter implements Gestural {


    protected ExtraBeautyGroupFilter() {
        super(null);
    }

}
