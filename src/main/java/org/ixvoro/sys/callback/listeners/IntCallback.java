/*
 * Single-method callback that receives one int value, named flag.
 */
package org.ixvoro.sys.callback.listeners;

public interface IntCallback {

	void accept( int flag );
}
