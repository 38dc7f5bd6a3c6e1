/*
 * Single-method callback through which a caller hands over a GradientDrawable.
 */
package org.ixvoro.sys.callback.listeners;

import android.graphics.drawable.GradientDrawable;

public interface DrawableCallback {

	void acceptDrawable( GradientDrawable drawable );
}
