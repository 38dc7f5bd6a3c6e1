/*
 * Declares three no-argument void methods and no other members.
 */
package org.ixvoro.lib.filter.gpu.useless.particle;

public interface IGpuParticlProgram {
	public void igppa();

	public void igppb();

	public void igppc();
}
