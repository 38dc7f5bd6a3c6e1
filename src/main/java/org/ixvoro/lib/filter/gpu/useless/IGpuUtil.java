/*
 * Declares three no-argument void methods and no other members.
 */
package org.ixvoro.lib.filter.gpu.useless;

public interface IGpuUtil {
	public void igua();

	public void igub();

	public void iguc();
}
