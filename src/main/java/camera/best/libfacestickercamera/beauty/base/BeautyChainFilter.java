package camera.best.libfacestickercamera.beauty.base;

import camera.best.libfacestickercamera.markers.Foldable;

import org.ixvoro.sys.filter.gpu.father.FilterChain;

public class BeautyChainFilter extends FilterChain implements Foldable {

    /**
     * Protected and passes null to FilterChain; only subclasses construct it.
     */
    protected BeautyChainFilter() {
        super(null);
    }

}
