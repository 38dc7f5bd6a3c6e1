/*
 * Builds a new, non-editable "FONT OVER" label drawer on each create call. It has a background
 * image from drawable row 11, typeface 16 and a shadow aligned to the right-bottom.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Rect;
import android.graphics.Typeface;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextBackgroundStyle;

class FontOverTextFactory implements LabelDrawerFactory.LabelProvider {

	final LabelDrawerFactory owner;

	FontOverTextFactory(LabelDrawerFactory labelDrawerFactory) {
		this.owner = labelDrawerFactory;
	}

	@Override
	public TextDrawer create() {
		TextDrawer textDrawer = new TextDrawer( owner.context, "FONT OVER" );
		// Only the first slot, the background, is filled. The Rect holds fixed integer offsets
		// passed to the background style.
		textDrawer.setDecorStyles( new TextBackgroundStyle( textDrawer, owner.drawables[11][0], new Rect( -10, -15, 10, 15 ) ), null, null, null, null );
		textDrawer.setTypeface( owner.typefaces.get(16));
		textDrawer.setShadowAlign( TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
		textDrawer.setEditable( false );
		return textDrawer;
	}
}
