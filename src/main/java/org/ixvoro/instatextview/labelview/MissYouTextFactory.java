/*
 * Builds a new, non-editable "Miss you" label drawer on each create call. It has a background
 * image from drawable row 10, black text and typeface 15.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextBackgroundStyle;

class MissYouTextFactory implements LabelDrawerFactory.LabelProvider {

	final LabelDrawerFactory owner;

	MissYouTextFactory(LabelDrawerFactory labelDrawerFactory) {
		this.owner = labelDrawerFactory;
	}

	@Override
	public TextDrawer create() {
		TextDrawer textDrawer = new TextDrawer( owner.context, "Miss you" );
		// Only the background slot is used, with fixed integer offsets of -35, -20, 35 and 20
		// passed in the Rect.
		textDrawer.setDecorStyles( new TextBackgroundStyle( textDrawer, owner.drawables[10][0], new Rect( -35, -20, 35, 20 ) ), null, null, null, null );
		textDrawer.setTextColor( Color.BLACK );
		textDrawer.setTypeface( owner.typefaces.get(15) );
		textDrawer.setEditable( false );
		return textDrawer;
	}
}
