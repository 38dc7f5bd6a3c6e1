/*
 * Builds a new, non-editable "Candy time" label drawer on each create call. It styles it from the
 * owner's shared resources: a leading and a trailing decor from the two images of drawable row 18,
 * typeface 9 and a fixed RGB text colour.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextLeadingDecorStyle;
import org.ixvoro.sys.text.decor.TextTrailingDecorStyle;

class CandyTimeTextFactory implements LabelDrawerFactory.LabelProvider {

	final LabelDrawerFactory owner;

	CandyTimeTextFactory(LabelDrawerFactory labelDrawerFactory) {
		this.owner = labelDrawerFactory;
	}

	@Override
	public TextDrawer create() {
		TextDrawer textDrawer = new TextDrawer( owner.context, "Candy time" );
		// Same slot layout as the other decorated labels: the leading decor goes in the second
		// slot, the trailing decor in the fourth, and the rest stay null.
		textDrawer.setDecorStyles( null, new TextLeadingDecorStyle( textDrawer, owner.drawables[18][0], new RectF( 0.0f, -0.7f, 0.45f, 0.98f ) ), null, new TextTrailingDecorStyle( textDrawer, owner.drawables[18][1], new RectF( 0.0f, -0.9f, 1.0f, 0.89f ) ), null );
		textDrawer.setTypeface( owner.typefaces.get(9) );
		textDrawer.setTextColor( Color.rgb( 0, 153, 204 ) );
		textDrawer.setEditable( false );
		return textDrawer;
	}
}
