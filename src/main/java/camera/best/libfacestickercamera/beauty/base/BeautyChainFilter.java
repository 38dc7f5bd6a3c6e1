package camera.best.libfacestickercamera.beauty.base;

import camera.best.libfacestickercamera.markers.Foldable;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;

public class BeautyChainFilter extends GPUImageFilterGroup implements Foldable {

    /**
     * Protected and passes null to GPUImageFilterGroup; only subclasses construct it.
     */
    protected BeautyChainFilter() {
        super(null);
    }

}
