/*
 * Callback that receives a View together with an int index.
 */
package org.ixvoro.sys.callback.listeners;

import android.view.View;

public interface IndexViewCallback {

	void acceptView( int index, View view );
}
