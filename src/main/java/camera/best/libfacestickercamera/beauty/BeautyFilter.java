package camera.best.libfacestickercamera.beauty;

import camera.best.libfacestickercamera.markers.Editable2;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Adds no behaviour; only joins GPUImageFilter to the Editable2 marker.
 */
public class BeautyFilter extends GPUImageFilter implements Editable2 {

}
