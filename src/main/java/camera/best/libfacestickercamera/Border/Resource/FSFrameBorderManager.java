/*
 * Dismissable image resource source for frame borders, with a FrameShape enum that tells square
 * frames from rectangle frames.
 */
package camera.best.libfacestickercamera.Border.Resource;

import camera.best.libfacestickercamera.markers.Dismissable;

import org.ixvoro.sys.resource.manager.ImageResSource;

public class FSFrameBorderManager implements ImageResSource, Dismissable{
	
	public static enum FrameShape {
		SQUARE, RECTANGLE
	}
	
	@Override
	public int getCount() {
		return 0;
	}
	public FSBorderImageRes getBorder(int index) {
		return null;
	}
	   
}
