/*
 * Declares three no-argument void methods and no other members.
 */
package org.ixvoro.kirakriarecord.useless;

public interface IKirakriarecordUtil {
	public void ikua();

	public void ikub();

	public void ikuc();
}
