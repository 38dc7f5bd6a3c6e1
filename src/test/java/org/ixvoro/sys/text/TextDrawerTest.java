/*
 * Checks TextDrawer's geometry through its rect getters: a three-line text with line and character
 * offsets under right alignment, then the empty text, then how a leading decoration widens the
 * content rect but leaves its height alone.
 */
package org.ixvoro.sys.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

import org.ixvoro.sys.text.decor.TextLeadingDecorStyle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The layout rules the editors' cursor and touch handling rest on: one rect per character, lines
 * (empty ones too) spaced by font spacing plus line space offset, alignment inside the block, and
 * room for decorations on both sides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDrawerTest {

    @Test
    public void charactersAreLaidOutByLineAlignmentAndSpacing() {
        // The text splits into "abc", an empty line and "d": three lines but only four characters.
        TextDrawer drawer = new TextDrawer(RuntimeEnvironment.getApplication(), "abc\n\nd");
        drawer.setLineSpaceOffset(7);
        drawer.setTextSpaceOffset(3);
        drawer.setTextAlign(TextDrawer.TEXTALIGN.RIGHT);

        assertEquals(3, drawer.getLines().length);
        Rect[] rects = drawer.getDrawTextRects();
        // So index 3 is "d", even though two line breaks come before it.
        assertEquals("no rect for line breaks", 4, rects.length);
        Rect block = drawer.getTextRect();
        // "d" is on the third line, so its top is two steps of font spacing plus the 7 offset
        // below the block's top, truncated to int.
        int lineStep = (int) ((drawer.getFontSpacing() + 7) * 2);
        assertEquals(lineStep, rects[3].top);
        // Right alignment puts "c" and "d", each the last character of its line, at the block's
        // right edge, within a pixel of rounding.
        assertTrue(Math.abs(block.width() - rects[2].right) <= 1);
        assertTrue(Math.abs(block.width() - rects[3].right) <= 1);
        assertEquals(3, rects[1].left - rects[0].right, 1);
        // The line offset sits only between lines: three font spacings plus two gaps of 7 give the
        // 14 extra.
        assertEquals((int) Math.ceil(drawer.getFontSpacing() * 3 + 14), block.height());

        // Empty text still yields one empty line, with no width.
        drawer.setText("");
        assertEquals(0, drawer.getTextRect().width());
        assertEquals(1, drawer.getLines().length);
    }

    @Test
    public void contentMakesRoomForADecorationOnBothSides() {
        TextDrawer drawer = new TextDrawer(RuntimeEnvironment.getApplication(), "Love");
        Rect text = drawer.getTextRect();
        drawer.setDecorStyles(null, new TextLeadingDecorStyle(drawer, new ColorDrawable(Color.RED),
                new RectF(0f, 0f, 1f, 1f)), null, null, null);
        // The room expected on each side is one font spacing, truncated.
        int room = (int) drawer.getFontSpacing();

        Rect content = drawer.getContentRect();
        assertEquals(text.width() + 2 * room, content.width(), 1);
        assertEquals(text.height(), content.height());
    }
}
