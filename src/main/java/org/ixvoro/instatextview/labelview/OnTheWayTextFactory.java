/*
 * Builds a new, non-editable "ON THE WAY" label drawer on each create call. It uses typeface 12
 * and has no decor styles.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Typeface;

import org.ixvoro.sys.text.TextDrawer;

class OnTheWayTextFactory implements LabelDrawerFactory.LabelProvider {

	final LabelDrawerFactory owner;

	OnTheWayTextFactory(LabelDrawerFactory labelDrawerFactory) {
		this.owner = labelDrawerFactory;
	}

	@Override
	public TextDrawer create() {
		TextDrawer textDrawer = new TextDrawer( owner.context, "ON THE WAY" );
		textDrawer.setTypeface( owner.typefaces.get(12) );
		textDrawer.setEditable( false );
		return textDrawer;
	}
}
