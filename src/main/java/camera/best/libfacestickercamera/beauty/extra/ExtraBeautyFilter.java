/*
 * GPUImageFilter tagged Gestural, with no members of its own beyond the parent.
 */
package camera.best.libfacestickercamera.beauty.extra;

import camera.best.libfacestickercamera.markers.Gestural;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class ExtraBeautyFilter extends GPUImageFilter implements Gestural {

}
