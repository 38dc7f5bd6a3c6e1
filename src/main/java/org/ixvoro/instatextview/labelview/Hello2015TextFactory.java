/*
 * Builds a new, non-editable "HELLO 2015" label drawer on each create call. It has a background
 * image from drawable row 9 with fixed integer Rect offsets and typeface 14.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Rect;
import android.graphics.Typeface;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextBackgroundStyle;

class Hello2015TextFactory implements LabelDrawerFactory.LabelProvider {

	final LabelDrawerFactory owner;

	Hello2015TextFactory(LabelDrawerFactory labelDrawerFactory) {
		this.owner = labelDrawerFactory;
	}

	@Override
	public TextDrawer create() {
		TextDrawer textDrawer = new TextDrawer( owner.context, "HELLO 2015" );
		textDrawer.setDecorStyles( new TextBackgroundStyle( textDrawer, owner.drawables[9][0], new Rect( -35, -20, 35, 20 ) ), null, null, null, null );
		textDrawer.setTypeface( owner.typefaces.get(14) );
		textDrawer.setEditable( false );
		return textDrawer;
	}
}
