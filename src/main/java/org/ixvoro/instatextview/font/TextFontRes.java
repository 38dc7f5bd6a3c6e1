package org.ixvoro.instatextview.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * One font of the font list: a font file in the assets, or a family the system has.
 */
public class TextFontRes {
    private final String name;
    private final String assetPath;
    private final String family;
    private final int style;
    private Typeface typeface;

    private TextFontRes(String name, String assetPath, String family, int style) {
        this.name = name;
        this.assetPath = assetPath;
        this.family = family;
        this.style = style;
    }

    /**
     * A font read from the file at the given path in the assets.
     */
    public static TextFontRes fromAsset(String name, String assetPath) {
        // The style is not used for asset fonts; the file defines the style.
        return new TextFontRes(name, assetPath, null, Typeface.NORMAL);
    }

    /**
     * A system font family in a style of {@link Typeface}; a null family is the default font.
     */
    public static TextFontRes fromSystem(String name, String family, int style) {
        return new TextFontRes(name, null, family, style);
    }

    public String getName() {
        return name;
    }

    public String getAssetPath() {
        return assetPath;
    }

    /**
     * The typeface, read once; null when the font file can't be read.
     */
    public Typeface getTypeface(Context context) {
        // The typeface is cached after the first successful read. A failed read leaves the cache
        // empty, so the next call tries again.
        if (typeface == null) {
            if (assetPath != null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                } catch (RuntimeException e) {
                    return null;
                }
            } else {
                // A null family gives the default font in the requested style.
                typeface = Typeface.create(family, style);
            }
        }
        return typeface;
    }
}
