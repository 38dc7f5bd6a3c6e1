/*
 * Drives the add-text flow of InstaTextView3 through its editor and checks what lands on the
 * host's sticker canvas and what reaches the listener. setUp attaches a fresh text layer to the
 * TextViews host and records each sticker passed to onTextAdded in the added list, which the tests
 * read afterwards. Each test opens the editor with addText, runs pending looper work so the editor
 * is up, works its controls by their labels, and ends with Done. The last test reopens the same
 * editor on a sticker it has just created, so it depends on editText reusing that editor.
 */
package org.ixvoro.instatextview.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instatextview.TextViews;
import org.ixvoro.instatextview.labelview.TextStickerDrawable;
import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.instatextview.utils.ColorBarView;
import org.ixvoro.sys.color.ColorPalette;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextBackgroundStyle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The text job as an editor's text button starts it: the text layer opens the editor, the user
 * types and styles the text, and "Done" puts it on the sticker canvas and tells the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest {
    /**
     * Gives the activity the layer is built in and the canvas whose sticker count each test
     * checks.
     */
    private TextViews host;
    private InstaTextView3 textLayer;
    /**
     * Filled only by onTextAdded, so its size is the number of new stickers, not of edits.
     */
    private final List<Sticker> added = new ArrayList<Sticker>();

    @Before
    public void setUp() {
        host = new TextViews();
        // The layer is attached to the host before the listener is set and before any test calls
        // addText.
        textLayer = host.host(new InstaTextView3(host.activity));
        textLayer.setFinishAddTextCall(new InstaTextView3.StickerEventListener() {
            @Override
            public void onTextAdded(Sticker sticker) {
                added.add(sticker);
            }

            // Edits are not recorded, so reopening a sticker in the last test does not add to the
            // list.
            @Override
            public void onTextEdited(Sticker sticker) {
            }
        });
    }

    @Test
    public void styledTextBecomesASticker() {
        textLayer.addText();
        // Runs pending main-looper work so the editor is shown before it is cast and checked.
        TextViews.idle();
        EditTextView3 editor = (EditTextView3) textLayer.getEditTextView();
        assertTrue(TextViews.shown(editor));
        editor.textEditor.setText("Hello");

        TextViews.click(editor, "Font");
        ListView fonts = TextViews.find(editor, ListView.class);
        // Position 12 in the font list is expected back as typeface index 12 and as entry 12 of
        // InstaTextView3's typeface list.
        fonts.performItemClick(null, 12, 12);

        TextViews.click(editor, "Color");
        ColorBarView colors = TextViews.find(editor.secondPanel, ColorBarView.class);
        // Swatch 3 must map to ColorPalette.getColor(3), as checked below.
        colors.getSwatch(3).performClick();
        TextViews.click(editor, "Background");
        GridView backgrounds = TextViews.find(editor.thirdPanel, GridView.class);
        // Only the kind of the first decor style is checked afterwards, not which background
        // position 5 is.
        backgrounds.performItemClick(null, 5, 5);

        TextViews.click(editor, "Style");
        TextViews.click(editor, "Shadow down right");
        TextViews.click(editor, "Align left");
        // The test expects this setting to come out as a text alpha of 200 in the drawer.
        TextViews.find(editor.alignMode, SeekBar.class).setProgress(55);

        TextViews.click(editor, "Done");

        // Done must hide the editor, put exactly one sticker on the canvas and call onTextAdded
        // once with that sticker.
        assertFalse(TextViews.shown(editor));
        assertEquals(1, host.canvas.getStickersCount());
        assertEquals(1, added.size());
        TextStickerDrawable sticker = (TextStickerDrawable) added.get(0);
        assertNotNull(sticker.getBitmap());
        TextDrawer drawer = sticker.getTextDrawer();
        assertEquals("Hello", drawer.getText());
        assertEquals(12, drawer.getTypefaceIndex());
        assertEquals(InstaTextView3.getTfList().get(12), drawer.getTypeface());
        assertEquals(ColorPalette.getColor(3), drawer.getTextColor());
        assertTrue(drawer.getDecorStyles()[0] instanceof TextBackgroundStyle);
        assertEquals(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM, drawer.getShadowAlign());
        assertEquals(TextDrawer.TEXTALIGN.LEFT, drawer.getTextAlign());
        assertEquals(200, drawer.getTextAlpha());
    }

    @Test
    public void emptyTextAddsNoSticker() {
        textLayer.addText();
        TextViews.idle();
        TextViews.click(textLayer.getEditTextView(), "Done");

        assertEquals(0, host.canvas.getStickersCount());
        assertTrue(added.isEmpty());
    }

    @Test
    public void firstKeyReplacesTheTextOfAnOpenedSticker() {
        // A first sticker holding "Old" is made so that it can be reopened below.
        textLayer.addText();
        TextViews.idle();
        EditTextView3 editor = (EditTextView3) textLayer.getEditTextView();
        editor.textEditor.setText("Old");
        TextViews.click(editor, "Done");
        TextDrawer drawer = ((TextStickerDrawable) added.get(0)).getTextDrawer();

        // Reopens the drawer of the sticker just added; the same editor object is expected to show
        // its text.
        textLayer.editText(drawer);
        TextViews.idle();
        assertEquals("Old", editor.textEditor.getText().toString());
        editor.textEditor.getText().append("N");
        // Typing "N" after "Old" leaves "N" alone, so the first key replaces the old text, and the
        // drawer follows the field before Done.
        assertEquals("N", drawer.getText());
        editor.textEditor.getText().clear();
        TextViews.click(editor, "Done");

        // The count drops from 1 to 0, so clearing the text and pressing Done removes the sticker.
        assertEquals("an emptied text is taken off", 0, host.canvas.getStickersCount());
    }
}
