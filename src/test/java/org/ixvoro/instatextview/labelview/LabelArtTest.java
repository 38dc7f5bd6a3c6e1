/*
 * Robolectric tests for label art in the text layer. The first types a text, opens the label lists
 * from the editor and picks a label from the "Love" list. It then checks that the label editor
 * draws with the same TextDrawer and that OK places it as the single sticker, with a decor style
 * and typeface. The others check that backing out of the list and editor keeps earlier stickers
 * and lets a new text be added, and that a list built without a text view hides itself on back.
 */
package org.ixvoro.instatextview.labelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.TextViews;
import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.sys.text.TextDrawer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Label art: from the text editor, "Label" opens the label lists drawn with the typed text; the
 * chosen label, with that text, goes on the canvas in place of the plain text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelArtTest {

    @Test
    public void chosenLabelTakesTheTypedText() {
        // TextViews hosts the layer in an activity over a sticker canvas, and its helpers find,
        // click and idle views.
        TextViews host = new TextViews();
        InstaTextView3 textLayer = host.host(new InstaTextView3(host.activity));
        textLayer.addText();
        TextViews.idle();
        TextViews.find(textLayer.getEditTextView(), EditText.class).setText("Hi there");
        TextViews.click(textLayer.getEditTextView(), "Label");

        ListLabelView3 list = TextViews.find(textLayer, ListLabelView3.class);
        assertNotNull(list);
        TextViews.click(list, "Love");
        TextViews.idle();
        // Tag 7 marks a label in the "Love" list; it must be shown once that list is open.
        View iLoveYou = list.findViewWithTag(7);
        assertTrue(TextViews.shown(iLoveYou));
        iLoveYou.performClick();
        TextViews.idle();

        EditLabelView label = textLayer.getEditLabelView();
        assertTrue(TextViews.shown(label));
        TextDrawer drawer = label.getTextDrawer();
        assertEquals("Hi there", drawer.getText());
        TextViews.click(label, "OK");

        assertFalse(TextViews.shown(list));
        assertEquals(1, host.canvas.getStickersCount());
        TextStickerDrawable sticker = (TextStickerDrawable) host.canvas.getCurRemoveSticker();
        // The sticker holds the very drawer the label editor used, not a copy, and that drawer is
        // no longer editable.
        assertEquals(drawer, sticker.getTextDrawer());
        assertFalse(drawer.isEditable());
        assertNotNull(drawer.getDecorStyles()[1]);
        assertEquals(InstaTextView3.getTfList().get(1), drawer.getTypeface());
    }

    @Test
    public void backFromTheLabelListKeepsEarlierTexts() {
        TextViews host = new TextViews();
        InstaTextView3 textLayer = host.host(new InstaTextView3(host.activity));
        textLayer.addText();
        TextViews.idle();
        TextViews.find(textLayer.getEditTextView(), EditText.class).setText("One");
        TextViews.click(textLayer.getEditTextView(), "Done");
        TextStickerDrawable one = (TextStickerDrawable) host.canvas.getCurRemoveSticker();
        // the text is opened again, "Label" is pressed, and back leaves the list and the editor
        textLayer.editText(one.getTextDrawer());
        TextViews.idle();
        TextViews.click(textLayer.getEditTextView(), "Label");
        // The first back leaves the label list and the second leaves the editor; each is consumed,
        // so true comes back.
        assertTrue(textLayer.handleBack());
        assertTrue(textLayer.handleBack());
        // Reopening and leaving the first text must neither drop it nor add a second sticker.
        assertEquals(1, host.canvas.getStickersCount());

        textLayer.addText();
        TextViews.idle();
        TextViews.find(textLayer.getEditTextView(), EditText.class).setText("Two");
        TextViews.click(textLayer.getEditTextView(), "Done");

        // A new text added after the back presses joins the earlier one, giving two stickers.
        assertEquals(2, host.canvas.getStickersCount());
    }

    @Test
    public void backFromALabelListWithoutATextViewHidesIt() {
        TextViews host = new TextViews();
        ListLabelView list = new ListLabelView(host.activity);
        ListLabelView3 list3 = new ListLabelView3(host.activity);
        // Both list variants are built without a text layer; their back button must still hide
        // them, leaving them INVISIBLE.
        for (View view : new View[]{list, list3}) {
            view.findViewById(R.id.button_back).performClick();
            assertEquals(View.INVISIBLE, view.getVisibility());
        }
    }
}
