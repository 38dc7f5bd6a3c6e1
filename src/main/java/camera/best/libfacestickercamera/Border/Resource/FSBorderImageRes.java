/*
 * Image resource for a border, extending WBImageRes and marked Dismissable.
 */
package camera.best.libfacestickercamera.Border.Resource;

import camera.best.libfacestickercamera.markers.Dismissable;

import org.ixvoro.sys.resource.WBImageRes;

public class FSBorderImageRes extends WBImageRes implements Dismissable{
	
}
