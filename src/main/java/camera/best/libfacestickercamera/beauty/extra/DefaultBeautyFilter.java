/*
 * BeautyFilter adding nothing; the implicit constructor gives full strength 1.0.
 */
package camera.best.libfacestickercamera.beauty.extra;

import camera.best.libfacestickercamera.beauty.BeautyFilter;

public class DefaultBeautyFilter extends BeautyFilter {

}
