/*
 * Declares three no-argument void callbacks and no other members.
 */
package org.ixvoro.lib.filter.gpu.useless.particle;

public interface IGpuParticlObject {
	public void onObjectCreate();

	public void onObjectUpdate();

	public void onObjectBind();
}
