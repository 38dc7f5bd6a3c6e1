package camera.best.libfacestickercamera.effect.tone;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Type of the record screen's white-balance slot in its filter chain. The screen only adds a filter of this
 * type when one has been built, and it builds none, so the type draws its input unchanged.
 */
public class WhiteBalanceFilter extends GPUImageFilter {
}
