package org.ixvoro.lib.filter.gpu.useless.particle;

/**
 * All three methods take no arguments and return nothing.
 */
public interface IGpuParticl {
	public void icpa();

	public void icpb();

	public void icpc();
}
