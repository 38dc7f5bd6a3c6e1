/*
 * Builds a new, non-editable "NEW YEAR" label drawer on each create call. It has a background
 * image from drawable row 12 with Rect offsets of -45, -10, 45 and 20, and typeface 17.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Rect;
import android.graphics.Typeface;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextBackgroundStyle;

class NewYearTextFactory implements LabelDrawerFactory.LabelProvider {

	final LabelDrawerFactory owner;

	NewYearTextFactory(LabelDrawerFactory labelDrawerFactory) {
		this.owner = labelDrawerFactory;
	}

	@Override
	public TextDrawer create() {
		TextDrawer textDrawer = new TextDrawer( owner.context, "NEW YEAR" );
		textDrawer.setDecorStyles( new TextBackgroundStyle( textDrawer, owner.drawables[12][0], new Rect( -45, -10, 45, 20 ) ), null, null, null, null );
		textDrawer.setTypeface( owner.typefaces.get(17 ));
		textDrawer.setEditable( false );
		return textDrawer;
	}
}
