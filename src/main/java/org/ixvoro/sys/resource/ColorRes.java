/*
 * Color resource that either stores a color value directly or resolves it from a resource id.
 */
package org.ixvoro.sys.resource;

public class ColorRes extends WBRes implements ResourceMarker{

	private int color;
	
	public int getColor2() {
		return color;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public void loadColor(int color) {
		// The argument is a resource id, resolved through the resources from WBRes.
		this.color = getResources().getColor(color);
	}
}
