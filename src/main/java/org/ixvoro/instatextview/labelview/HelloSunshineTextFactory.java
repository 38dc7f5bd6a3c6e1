/*
 * Builds a new, non-editable "Hello Sunshine" label drawer on each create call. It sets typeface
 * 11 and no decor styles at all.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Typeface;

import org.ixvoro.sys.text.TextDrawer;

class HelloSunshineTextFactory implements LabelDrawerFactory.LabelProvider {

	final LabelDrawerFactory owner;

	HelloSunshineTextFactory(LabelDrawerFactory labelDrawerFactory) {
		this.owner = labelDrawerFactory;
	}

	@Override
	public TextDrawer create() {
		TextDrawer textDrawer = new TextDrawer( owner.context, "Hello Sunshine" );
		textDrawer.setTypeface( owner.typefaces.get(11) );
		textDrawer.setEditable( false );
		return textDrawer;
	}
}
