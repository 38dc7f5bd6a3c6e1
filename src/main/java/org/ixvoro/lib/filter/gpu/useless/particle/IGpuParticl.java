/*
 * Declares three no-argument void callbacks and no other members.
 */
package org.ixvoro.lib.filter.gpu.useless.particle;

public interface IGpuParticl {
	public void onParticleCreate();

	public void onParticleUpdate();

	public void onParticleBind();
}
