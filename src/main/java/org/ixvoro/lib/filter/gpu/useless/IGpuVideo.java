/*
 * Declares three no-argument void methods; each implementing class here leaves them empty.
 */
package org.ixvoro.lib.filter.gpu.useless;

public interface IGpuVideo {
	public void igva();

	public void igvb();

	public void igvc();
}
