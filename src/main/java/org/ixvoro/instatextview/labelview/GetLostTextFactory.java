/*
 * Builds a new, non-editable "GET LOST" label drawer on each create call. It has only a trailing
 * decor from drawable row 20, a right-bottom shadow and typeface 2.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.RectF;
import android.graphics.Typeface;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextTrailingDecorStyle;

class GetLostTextFactory implements LabelDrawerFactory.LabelProvider {

	final LabelDrawerFactory owner;

	GetLostTextFactory(LabelDrawerFactory labelDrawerFactory) {
		this.owner = labelDrawerFactory;
	}

	@Override
	public TextDrawer create() {
		TextDrawer textDrawer = new TextDrawer( owner.context, "GET LOST" );
		// Only the fourth slot, the trailing decor, is set; the RectF holds fractional values
		// passed to the trailing style.
		textDrawer.setDecorStyles( null, null, null, new TextTrailingDecorStyle( textDrawer, owner.drawables[20][0], new RectF( 0.0f, -0.65f, 0.75f, 1.19f ) ), null );
		textDrawer.setShadowAlign( TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
		textDrawer.setTypeface( owner.typefaces.get(2) );
		textDrawer.setEditable( false );
		return textDrawer;
	}
}
