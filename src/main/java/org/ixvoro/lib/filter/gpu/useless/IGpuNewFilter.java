/*
 * Declares three no-argument void methods and no other members.
 */
package org.ixvoro.lib.filter.gpu.useless;

public interface IGpuNewFilter {
	public void ignfa();

	public void ignfb();

	public void ignfc();
}
