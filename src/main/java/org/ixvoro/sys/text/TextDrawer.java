/*
 * Stores text styling and rebuilds its two paints in applyPaint whenever a setter changes
 * something they depend on. textPaint fills the letters with either a tiled shader bitmap or a
 * plain colour, along with alpha and a size-based shadow; tracesPaint strokes the outline. Layout
 * flows from getLines through measureLine to getTextRect. From there, getDrawTextRects places
 * every character, and getContentRect adds symmetric outsets for the decorations and the image
 * background. drawInCanvas draws the image background, then the decorations (the first one inside
 * a bgAlpha layer), then calls applyPaint again and draws one character at a time so letter
 * spacing can be inserted. createBitmap sizes a bitmap from the content rect and centres the text
 * block in it.
 */
package org.ixvoro.sys.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import org.ixvoro.sys.text.decor.TextDecorStyle;

/**
 * Holds one piece of styled text (typeface, colour, alpha, shadow, side traces, alignment, line and
 * letter spacing, decorations and an image background), lays it out line by line and draws it on a
 * canvas. The text editors edit a drawer, the label lists build ready-made ones, and a text sticker
 * renders its drawer into a bitmap.
 * <p>
 * Layout coordinates are local to the text block: its top-left corner is (0, 0), lines follow one
 * another every font spacing plus line space offset, and characters every advance plus text space
 * offset.
 */
public class TextDrawer {

    /**
     * Side the shadow falls on; NONE draws no shadow.
     */
    public enum SHADOWALIGN {
        /**
         * applyPaint maps each value to the signs of the shadow's x and y offsets; NONE clears the
         * shadow layer.
         */
        NONE, LEFT_TOP, TOP, RIGHT_TOP, LEFT_BOTTOM, BOTTOM, RIGHT_BOTTOM
    }

    /**
     * Alignment of the lines inside the text block.
     */
    public enum TEXTALIGN {
        /**
         * Used by lineLeft to place each line within the widest line's width.
         */
        LEFT, CENTER, RIGHT
    }

    /**
     * Default text size in sp.
     */
    private static final float DEFAULT_TEXT_SIZE_SP = 30f;

    private Context context;
    private String text;
    /**
     * Fills the letters; always rebuilt by applyPaint, never styled directly.
     */
    private Paint textPaint;
    /**
     * Strokes the letter outlines for the side traces; applyPaint keeps its typeface, size and
     * alpha equal to textPaint's.
     */
    private Paint tracesPaint;

    /**
     * Null is passed to both paints as is, which gives Paint's default typeface.
     */
    private Typeface typeface;
    private int typefaceIndex;
    private int textColor = Color.WHITE;
    private int textColorIndex;
    private int sideTracesColor = Color.BLACK;
    private int sideTracesColorIndex;
    private boolean showSideTraces;
    /**
     * Kept between 0 and 255 by its setter; it also sets the alpha of the traces and of the shadow
     * colour.
     */
    private int textAlpha = 255;
    private int bgAlpha = 255;
    /**
     * When set and not recycled, it replaces textColor as the letter fill.
     */
    private Bitmap shaderBitmap;
    private SHADOWALIGN shadowAlign = SHADOWALIGN.NONE;
    private TEXTALIGN textAlign = TEXTALIGN.CENTER;
    /**
     * Not clamped by the setters; a negative value pulls lines or letters closer together.
     */
    private int lineSpaceOffset;
    private int textSpaceOffset;
    private boolean editable = true;

    /**
     * background, leading, top, trailing and bottom decoration, any of them null.
     */
    private TextDecorStyle[] decorStyles = new TextDecorStyle[5];

    private Drawable imageBackground;
    private Object imageBackgroundItem;
    private int imageBackgroundWidth;
    private int imageBackgroundHeight;
    private Rect imageBackgroundMargins = new Rect();

    public TextDrawer(Context context, String text) {
        this.context = context;
        this.text = text == null ? "" : text;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 30 sp in pixels with the current scaled density, e.g. 30 × 2.0 = 60 px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        tracesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A stroke with round joins, so outline corners come out rounded instead of mitred.
        tracesPaint.setStyle(Paint.Style.STROKE);
        tracesPaint.setStrokeJoin(Paint.Join.ROUND);
        // Brings both paints in line with the default field values.
        applyPaint();
    }

    public Context getContext() {
        return context;
    }

    public String getText() {
        return text;
    }

    /**
     * A null text is kept as the empty text.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * The text split at its line breaks; empty lines are kept, so "a\n" gives "a" and "".
     */
    public String[] getLines() {
        return text.split("\n", -1);
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        // Both paints take the typeface only through applyPaint.
        applyPaint();
    }

    public int getTypefaceIndex() {
        return typefaceIndex;
    }

    /**
     * Position of the typeface in the font list, kept so an editor can mark it as chosen.
     */
    public void setTypefaceIndex(int typefaceIndex) {
        this.typefaceIndex = typefaceIndex;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * A plain colour replaces any shader bitmap; the colour's own alpha is replaced by the text
     * alpha.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        // The bitmap is dropped before applyPaint, which would otherwise keep the shader and
        // ignore the colour.
        this.shaderBitmap = null;
        applyPaint();
    }

    public int getTextColorIndex() {
        return textColorIndex;
    }

    /**
     * Position of the text colour in the colour palette.
     */
    public void setTextColorIndex(int index) {
        this.textColorIndex = index;
    }

    public Bitmap getShaderBitmap() {
        return shaderBitmap;
    }

    /**
     * Fills the letters with the bitmap, repeated; null goes back to the plain colour.
     */
    public void setShaderBitmap(Bitmap bitmap) {
        this.shaderBitmap = bitmap;
        // A recycled bitmap is treated by applyPaint as no bitmap at all.
        applyPaint();
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int alpha) {
        // Clamped: 300 becomes 255, and -5 becomes 0.
        this.textAlpha = Math.max(0, Math.min(255, alpha));
        applyPaint();
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    /**
     * Alpha of the background decoration and the image background.
     */
    public void setBgAlpha(int alpha) {
        // No applyPaint call: bgAlpha is read only at draw time.
        this.bgAlpha = Math.max(0, Math.min(255, alpha));
    }

    public SHADOWALIGN getShadowAlign() {
        return shadowAlign;
    }

    public void setShadowAlign(SHADOWALIGN align) {
        // Null is stored as NONE, so applyPaint's switch never sees null.
        this.shadowAlign = align == null ? SHADOWALIGN.NONE : align;
        applyPaint();
    }

    public TEXTALIGN getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(TEXTALIGN align) {
        // No applyPaint call, since alignment affects only layout.
        this.textAlign = align == null ? TEXTALIGN.CENTER : align;
    }

    public boolean isShowSideTraces() {
        return showSideTraces;
    }

    /**
     * Side traces are an outline drawn around each letter in the side traces colour.
     */
    public void setShowSideTraces(boolean show) {
        // Read only in drawInCanvas.
        this.showSideTraces = show;
    }

    public int getSideTracesColor() {
        return sideTracesColor;
    }

    public void setSideTracesColor(int color) {
        this.sideTracesColor = color;
        applyPaint();
    }

    public int getSideTracesColorIndex() {
        return sideTracesColorIndex;
    }

    public void setSideTracesColorIndex(int index) {
        this.sideTracesColorIndex = index;
    }

    /**
     * Extra space between two lines, in pixels.
     */
    public int getLineSpaceOffset() {
        return lineSpaceOffset;
    }

    public void setLineSpaceOffset(int offset) {
        this.lineSpaceOffset = offset;
    }

    /**
     * Extra space between two letters, in pixels.
     */
    public int getTextSpaceOffset() {
        return textSpaceOffset;
    }

    public void setTextSpaceOffset(int offset) {
        this.textSpaceOffset = offset;
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    /**
     * Size in pixels.
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        // Shadow size and stroke width are derived from the text size, so both paints have to be
        // rebuilt.
        applyPaint();
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * A drawer that is not editable keeps its text: the label lists build such drawers.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Sets the five decorations at once: background, leading, top, trailing and bottom. Any of them
     * may be null.
     */
    public void setDecorStyles(TextDecorStyle background, TextDecorStyle leading, TextDecorStyle top,
                               TextDecorStyle trailing, TextDecorStyle bottom) {
        // A new array replaces the old one, so an array got earlier from getDecorStyles no longer
        // affects drawing.
        decorStyles = new TextDecorStyle[]{background, leading, top, trailing, bottom};
    }

    public TextDecorStyle[] getDecorStyles() {
        // Returns the live array: changing its entries changes what drawInCanvas and getOutsets
        // use.
        return decorStyles;
    }

    public Drawable getImageBackground() {
        return imageBackground;
    }

    public Object getImageBackgroundItem() {
        return imageBackgroundItem;
    }

    /**
     * An image drawn behind the text at the given size; the text sits inside the margins. A null
     * drawable removes it.
     *
     * @param item the background item the image came from, kept for the editor
     */
    public void setImageBackground(Drawable drawable, Object item, int width, int height,
                                   int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.imageBackground = drawable;
        // A null drawable also zeroes the item and the size, so getOutsets adds no room for it;
        // the margins are stored either way.
        this.imageBackgroundItem = drawable == null ? null : item;
        this.imageBackgroundWidth = drawable == null ? 0 : width;
        this.imageBackgroundHeight = drawable == null ? 0 : height;
        this.imageBackgroundMargins.set(marginLeft, marginTop, marginRight, marginBottom);
    }

    // ---------------------------------------------------------------- layout

    /**
     * Height of one line without the line space offset.
     */
    public float getFontSpacing() {
        return textPaint.getFontSpacing();
    }

    private float[] advances(String line) {
        // One entry per char of the line; an empty line skips the call and gives an empty array.
        float[] widths = new float[line.length()];
        if (line.length() > 0) {
            textPaint.getTextWidths(line, widths);
        }
        return widths;
    }

    /**
     * Width of one line, letter spacing included.
     */
    public float measureLine(String line) {
        float w = 0;
        for (float a : advances(line)) {
            w += a;
        }
        // n letters have n - 1 gaps: "abc" with advances of 10 and an offset of 2 gives 30 + 4 =
        // 34.
        if (line.length() > 1) {
            w += textSpaceOffset * (line.length() - 1);
        }
        return w;
    }

    /**
     * The text block: (0, 0) to its width and height. An empty text has width 0 and the height of
     * one line.
     */
    public Rect getTextRect() {
        String[] lines = getLines();
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, measureLine(line));
        }
        // Three lines with a spacing of 70 and an offset of 10 give 210 + 20 = 230. An empty text
        // still splits into one line.
        float height = lines.length * getFontSpacing() + (lines.length - 1) * lineSpaceOffset;
        // Rounded up so fractional widths are not cut off.
        return new Rect(0, 0, (int) Math.ceil(width), (int) Math.ceil(height));
    }

    private float lineLeft(float blockWidth, float lineWidth) {
        switch (textAlign) {
            case LEFT:
                return 0;
            case RIGHT:
                // With a block of 100 and a line of 60, RIGHT starts at 40 and CENTER at 20.
                return blockWidth - lineWidth;
            default:
                return (blockWidth - lineWidth) / 2f;
        }
    }

    /**
     * One rect for each character (line breaks have none), in text block coordinates: from the
     * pen position to the pen position plus the advance, and from the top of the line to the top
     * plus the font spacing.
     */
    public Rect[] getDrawTextRects() {
        String[] lines = getLines();
        Rect block = getTextRect();
        int count = 0;
        for (String line : lines) {
            // Line breaks were removed by split, so they get no rect.
            count += line.length();
        }
        Rect[] rects = new Rect[count];
        int k = 0;
        float spacing = getFontSpacing();
        for (int li = 0; li < lines.length; li++) {
            String line = lines[li];
            float[] adv = advances(line);
            float x = lineLeft(block.width(), measureLine(line));
            // Top of line li, e.g. li = 2 with a spacing of 70 and an offset of 10 gives 160.
            int top = (int) ((spacing + lineSpaceOffset) * li);
            for (int i = 0; i < line.length(); i++) {
                rects[k++] = new Rect((int) x, top, (int) (x + adv[i]), (int) (top + spacing));
                // The pen moves by the advance plus the letter spacing, the same sum measureLine
                // adds up.
                x += adv[i] + textSpaceOffset;
            }
        }
        return rects;
    }

    /**
     * One rect for each character, sized like its draw rect but placed at the origin, so that a
     * draw rect's left minus its bounds rect's left is the pen position.
     */
    public Rect[] getBoundsTextRects() {
        Rect[] draw = getDrawTextRects();
        Rect[] rects = new Rect[draw.length];
        for (int i = 0; i < draw.length; i++) {
            rects[i] = new Rect(0, 0, draw[i].width(), draw[i].height());
        }
        return rects;
    }

    /**
     * Space around the text block taken by the decorations and the image background, made equal on
     * opposite sides so that a centred text block keeps them all inside.
     */
    private Rect getOutsets(Rect textRect) {
        // Horizontal and vertical room are each kept symmetric, using the largest outset of any
        // decoration: a left of 10 and a right of 4 give 10 on both sides.
        int h = 0;
        int v = 0;
        for (TextDecorStyle style : decorStyles) {
            if (style != null) {
                Rect o = style.getOutset(textRect);
                h = Math.max(h, Math.max(o.left, o.right));
                v = Math.max(v, Math.max(o.top, o.bottom));
            }
        }
        if (imageBackground != null) {
            // Half the extra size, rounded up: an image 121 wide over a text 100 wide gives (21 +
            // 1) / 2 = 11. A smaller image gives a negative value, which the max ignores.
            h = Math.max(h, (imageBackgroundWidth - textRect.width() + 1) / 2);
            v = Math.max(v, (imageBackgroundHeight - textRect.height() + 1) / 2);
        }
        return new Rect(h, v, h, v);
    }

    /**
     * The area everything is drawn in: the text block plus the room of its decorations.
     */
    public Rect getContentRect() {
        Rect textRect = getTextRect();
        Rect o = getOutsets(textRect);
        // A text of 100 × 50 with outsets of 11 and 5 gives content of 122 × 60.
        return new Rect(0, 0, textRect.width() + o.left + o.right, textRect.height() + o.top + o.bottom);
    }

    // ---------------------------------------------------------------- drawing

    private void applyPaint() {
        textPaint.setTypeface(typeface);
        // A recycled bitmap is skipped, and the plain colour is used instead.
        if (shaderBitmap != null && !shaderBitmap.isRecycled()) {
            // The paint colour is set to white here; the letter colour comes from the tiled
            // bitmap.
            textPaint.setColor(Color.WHITE);
            textPaint.setShader(new BitmapShader(shaderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            textPaint.setShader(null);
            textPaint.setColor(textColor);
        }
        // Set after setColor, because setColor replaces the alpha with the colour's own.
        textPaint.setAlpha(textAlpha);
        // The shadow offset and blur are a fifteenth of the text size, at least 1 px: 60 px text
        // gives 4 px.
        float d = Math.max(1f, textPaint.getTextSize() / 15f);
        float dx = 0;
        float dy = 0;
        switch (shadowAlign) {
            case LEFT_TOP:
                dx = -d;
                dy = -d;
                break;
            case TOP:
                dy = -d;
                break;
            case RIGHT_TOP:
                dx = d;
                dy = -d;
                break;
            case LEFT_BOTTOM:
                dx = -d;
                dy = d;
                break;
            case BOTTOM:
                dy = d;
                break;
            case RIGHT_BOTTOM:
                dx = d;
                dy = d;
                break;
            default:
                break;
        }
        if (shadowAlign == SHADOWALIGN.NONE) {
            textPaint.clearShadowLayer();
        } else {
            // Black at three fifths of the text alpha: 255 gives 153.
            textPaint.setShadowLayer(d, dx, dy, Color.argb(textAlpha * 3 / 5, 0, 0, 0));
        }
        tracesPaint.setTypeface(typeface);
        tracesPaint.setTextSize(textPaint.getTextSize());
        // Stroke width is a tenth of the text size, at least 2 px: 60 px text gives 6 px.
        tracesPaint.setStrokeWidth(Math.max(2f, textPaint.getTextSize() / 10f));
        tracesPaint.setColor(sideTracesColor);
        tracesPaint.setAlpha(textAlpha);
    }

    /**
     * Draws the decorations, the side traces and the text, with the text block's top-left corner at
     * (x, y).
     */
    public void drawInCanvas(Canvas canvas, int x, int y) {
        Rect textRect = getTextRect();
        // From here on, the rect is in canvas coordinates.
        textRect.offset(x, y);
        if (imageBackground != null) {
            // The image is centred on the text block: a centre of 150 and a width of 121 give a
            // left of 150 - 60 = 90.
            int left = textRect.centerX() - imageBackgroundWidth / 2;
            int top = textRect.centerY() - imageBackgroundHeight / 2;
            imageBackground.setBounds(left, top, left + imageBackgroundWidth, top + imageBackgroundHeight);
            imageBackground.setAlpha(bgAlpha);
            imageBackground.draw(canvas);
        }
        for (TextDecorStyle style : decorStyles) {
            if (style != null) {
                // Only the background decoration goes into an offscreen layer with bgAlpha;
                // restoreToCount then composites the layer and pops it.
                int save = style == decorStyles[0] ? canvas.saveLayerAlpha(null, bgAlpha) : -1;
                style.draw(canvas, textRect);
                if (save >= 0) {
                    canvas.restoreToCount(save);
                }
            }
        }
        // Paints are rebuilt before drawing, so a shader bitmap recycled since setShaderBitmap
        // falls back to the plain colour.
        applyPaint();
        String[] lines = getLines();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float spacing = getFontSpacing();
        for (int li = 0; li < lines.length; li++) {
            String line = lines[li];
            float[] adv = advances(line);
            float px = x + lineLeft(textRect.width(), measureLine(line));
            // The line top minus the ascent, which is negative: a top of 0 and an ascent of -55
            // give a baseline at 55.
            float baseline = y + (spacing + lineSpaceOffset) * li - fm.ascent;
            for (int i = 0; i < line.length(); i++) {
                // The whole code point is taken, so a surrogate pair is drawn as one glyph.
                String ch = line.substring(i, i + Character.charCount(line.codePointAt(i)));
                if (showSideTraces) {
                    // The outline is drawn first, so the fill then covers its inner half.
                    canvas.drawText(ch, px, baseline, tracesPaint);
                }
                canvas.drawText(ch, px, baseline, textPaint);
                px += adv[i] + textSpaceOffset;
                if (ch.length() > 1) {
                    // The second char of a surrogate pair is skipped, but its advance and a gap
                    // are still added, matching measureLine's count.
                    px += adv[++i] + textSpaceOffset;
                }
            }
        }
    }

    /**
     * A bitmap of the whole content with the given padding on each side, the text block centred in
     * it; used for label previews.
     */
    public Bitmap createBitmap(int padding) {
        Rect content = getContentRect();
        Rect textRect = getTextRect();
        // At least 1 px per side, since Bitmap.createBitmap rejects a width or height of zero.
        int width = Math.max(1, content.width() + padding * 2);
        int height = Math.max(1, content.height() + padding * 2);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Centred: a bitmap width of 142 and a text width of 100 give x = 21.
        drawInCanvas(new Canvas(bitmap), (width - textRect.width()) / 2, (height - textRect.height()) / 2);
        return bitmap;
    }
}
