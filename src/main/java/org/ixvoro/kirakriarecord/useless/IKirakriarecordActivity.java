/*
 * Declares three no-argument void methods and no other members.
 */
package org.ixvoro.kirakriarecord.useless;

public interface IKirakriarecordActivity {
	public void ikaa();

	public void ikab();

	public void ikac();
}
