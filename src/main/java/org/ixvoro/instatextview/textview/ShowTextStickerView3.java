/*
 * Adds no behaviour to ShowTextStickerView; InstaTextView3 creates this type and casts to it in
 * getShowTextView.
 */
package org.ixvoro.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text sticker view of {@link InstaTextView3}.
 */
public class ShowTextStickerView3 extends ShowTextStickerView {

    public ShowTextStickerView3(Context context) {
        super(context);
    }

    public ShowTextStickerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
