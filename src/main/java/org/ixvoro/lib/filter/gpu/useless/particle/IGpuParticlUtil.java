/*
 * Declares three no-argument void methods and no other members.
 */
package org.ixvoro.lib.filter.gpu.useless.particle;

public interface IGpuParticlUtil {
	public void ipua();

	public void ipub();

	public void ipuc();
}
