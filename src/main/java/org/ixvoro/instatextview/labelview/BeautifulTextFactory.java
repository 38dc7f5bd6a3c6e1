/*
 * Builds a new, non-editable "Beautiful" label drawer on each create call. It styles it from the
 * owner's shared resources: a leading and a trailing decor cut from the two images of drawable row
 * 21, typeface 13 and a fixed RGB text colour.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextLeadingDecorStyle;
import org.ixvoro.sys.text.decor.TextTrailingDecorStyle;

class BeautifulTextFactory implements LabelDrawerFactory.LabelProvider {

	final LabelDrawerFactory owner;

	BeautifulTextFactory(LabelDrawerFactory labelDrawerFactory) {
		this.owner = labelDrawerFactory;
	}

	@Override
	public TextDrawer create() {
		TextDrawer textDrawer = new TextDrawer( owner.context, "Beautiful" );
		// Only the second (leading) and fourth (trailing) decor slots are filled; the background
		// slot and the other two stay null.
		textDrawer.setDecorStyles( null, new TextLeadingDecorStyle( textDrawer, owner.drawables[21][0], new RectF( 5.0f, -0.35f, 1.0f, 1.05f ) ), null, new TextTrailingDecorStyle( textDrawer, owner.drawables[21][1], new RectF( 0.0f, -1.0f, 1.3f, 0.72f ) ), null );
		textDrawer.setTypeface( owner.typefaces.get(13) );
		textDrawer.setTextColor( Color.rgb( 249, 209, 250 ) );
		textDrawer.setEditable( false );
		return textDrawer;
	}
}
