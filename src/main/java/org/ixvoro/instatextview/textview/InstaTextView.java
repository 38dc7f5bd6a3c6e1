/*
 * Stacks the sticker canvas, an add button and lazily built text and label editors in one
 * FrameLayout, and moves between them by changing their visibility. editText opens an editor, and
 * finishText or onBackKey closes it; editingDrawer keeps the text under edit while the label list
 * covers it, so that text can be restored. A label chosen while the add flag is cleared replaces
 * the drawer given to showListLabelView, and finishing sets the flag again so later labels are
 * added as new. Subclasses supply the views through the create methods and react through the empty
 * hooks.
 */
package org.ixvoro.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.edit.EditTextView;
import org.ixvoro.instatextview.labelview.EditLabelView;
import org.ixvoro.instatextview.labelview.ListLabelView;
import org.ixvoro.instatextview.labelview.TextStickerDrawable;
import org.ixvoro.instatextview.utils.PanelButtons;
import org.ixvoro.instatextview.utils.SelectorImageView;
import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.font.FontManager;

/**
 * The text layer an editor puts over its picture or video: it opens the text editor for a new or a
 * tapped text, the label list and the label editor, and puts the finished texts and labels on the
 * editor's sticker canvas through its {@link ShowTextStickerView}. A text finished empty puts
 * nothing on the picture, and an edited text emptied is taken off.
 */
public class InstaTextView extends FrameLayout implements TextViewMarker {
    protected ShowTextStickerView showTextView;
    protected View addTextButton;
    protected EditTextView editTextView;
    protected FrameLayout listLabelLayout;
    protected ListLabelView listLabelView;
    protected EditLabelView editLabelView;
    /**
     * The text in the editor; null when the editor is closed.
     */
    protected TextDrawer editingDrawer;

    public InstaTextView(Context context) {
        super(context);
        initView();
    }

    public InstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The typefaces of the font list, in list order.
     */
    public static List<Typeface> getTfList() {
        // The font list lives in FontManager, so every instance shares it.
        return FontManager.getTypefaces();
    }

    public static void setTfList(List<Typeface> list) {
        FontManager.setTypefaces(list);
    }

    protected ShowTextStickerView createShowTextView() {
        return new ShowTextStickerView(getContext());
    }

    protected EditTextView createEditTextView() {
        return new EditTextView(getContext());
    }

    public ListLabelView createListLabelView() {
        return new ListLabelView(getContext());
    }

    protected EditLabelView createEditLabelView() {
        return new EditLabelView(getContext());
    }

    protected void initView() {
        // Because it is added first, the sticker canvas stays below every view added later, the
        // editors included.
        showTextView = createShowTextView();
        showTextView.setInstaTextView(this);
        addView(showTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        SelectorImageView button = new SelectorImageView(getContext());
        button.setImageResource(R.drawable.text_add_button);
        button.setOnClickListener(new AddTextClickListener(this));
        // The button is a 48 dp square with quarter-size margins, which puts it 12 dp from the
        // bottom and end edges.
        int size = PanelButtons.dp(getContext(), 48);
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(size / 4, size / 4, size / 4, size / 4);
        addView(button, lp);
        addTextButton = button;
        // It stays hidden until a text is finished; finishText and onBackKey show it.
        addTextButton.setVisibility(View.INVISIBLE);
    }

    public ShowTextStickerView getShowTextView() {
        return showTextView;
    }

    public EditTextView getEditTextView() {
        return editTextView;
    }

    public EditLabelView getEditLabelView() {
        return editLabelView;
    }

    /**
     * Opens the editor on a new empty text in the first font.
     */
    public void addText() {
        TextDrawer drawer = new TextDrawer(getContext(), "");
        // With an empty font list the drawer keeps its own default typeface and index.
        if (!getTfList().isEmpty()) {
            drawer.setTypeface(getTfList().get(0));
            drawer.setTypefaceIndex(0);
        }
        addTextButton.setVisibility(View.INVISIBLE);
        editText(drawer);
    }

    /**
     * Opens the text editor on the drawer; a label (a drawer that is not editable) opens in the
     * label editor instead.
     */
    public void editText(TextDrawer drawer) {
        // A drawer that is not editable is a label, so it opens in the label editor with the list
        // hidden behind it, and the method returns before the text editor is touched.
        if (!drawer.isEditable()) {
            initListLabelView();
            listLabelLayout.setVisibility(View.VISIBLE);
            getLabelList().setVisibility(View.INVISIBLE);
            editLabelView.setPreviousView(null);
            editLabelView.editLabel(drawer);
            return;
        }
        // The editor is built on first use and added last, so it lies above every view added
        // before it.
        if (editTextView == null) {
            editTextView = createEditTextView();
            editTextView.setInstaTextView(this);
            addView(editTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeping the drawer here lets onListLabelViewHidden and resetViews reopen this text after
        // the label list closes.
        editingDrawer = drawer;
        editTextView.setVisibility(View.VISIBLE);
        editTextView.setDrawer(drawer);
        onEditStart();
    }

    /**
     * Puts the finished text or label on the picture: a new one is added, one already there is
     * drawn again. An empty text is not added, and one already there is taken off. A label chosen
     * in place of a text takes that text's place.
     */
    public void finishText(TextDrawer drawer) {
        // The replaced text is removed first, so a label that replaces a text leaves only the
        // label; the check against drawer keeps a drawer that would otherwise replace itself.
        TextDrawer replaced = getReplacedDrawer();
        if (replaced != null && replaced != drawer) {
            showTextView.removeTextSticker(replaced);
        }
        // Whitespace counts as empty: "  " trims to length 0.
        boolean empty = drawer.getText().trim().length() == 0;
        TextStickerDrawable sticker = showTextView.findSticker(drawer);
        // Whether the drawer already has a sticker decides between updating it and adding a new
        // one.
        if (sticker != null) {
            if (empty) {
                showTextView.removeTextSticker(drawer);
            } else {
                showTextView.updateTextSticker(drawer);
                onTextEdited(sticker);
            }
        } else if (!empty) {
            sticker = showTextView.addTextSticker(drawer);
            // addTextSticker can return null, and then onTextAdded is not called.
            if (sticker != null) {
                onTextAdded(sticker);
            }
        }
        if (listLabelLayout != null) {
            // This clears the replace mode, so a label picked next time is added as a new one.
            resetLabelList();
        }
        closeEditors();
        // The button is always shown after finishing, even when the empty text was dropped.
        addTextButton.setVisibility(View.VISIBLE);
        onEditFinish();
    }

    /**
     * Hides the text editor, the label list and the label editor.
     */
    protected void closeEditors() {
        if (editTextView != null) {
            editTextView.finishEditing();
            editTextView.setVisibility(View.INVISIBLE);
        }
        // Once this is cleared, onListLabelViewHidden and resetViews no longer reopen the text
        // editor.
        editingDrawer = null;
        if (listLabelLayout != null) {
            getLabelList().setVisibility(View.INVISIBLE);
            editLabelView.setVisibility(View.INVISIBLE);
            listLabelLayout.setVisibility(View.INVISIBLE);
        }
        showTextView.setSurfaceVisibility(View.VISIBLE);
    }

    /**
     * Shows the label list, whose labels take the drawer's text; the chosen label takes the place
     * of the drawer's own sticker, if it has one.
     */
    public void showListLabelView(TextDrawer labelDrawer) {
        // The label views are built only when they are missing; initListLabelView also returns
        // early once they exist.
        if (listLabelLayout == null || getLabelList() == null) {
            initListLabelView();
        }
        // Passing false clears the add flag, so getReplacedDrawer returns labelDrawer and a label
        // chosen now takes its place.
        prepareLabelList(labelDrawer, false);
        editLabelView.setPreviousView(getLabelList());
        if (editTextView != null) {
            // The text editor is hidden, but editingDrawer is kept so the text comes back when the
            // list closes.
            editTextView.finishEditing();
            editTextView.setVisibility(View.INVISIBLE);
        }
        listLabelLayout.setVisibility(View.VISIBLE);
        editLabelView.setVisibility(View.INVISIBLE);
        getLabelList().setVisibility(View.VISIBLE);
    }

    /**
     * Builds the label list and the label editor, once.
     */
    public void initListLabelView() {
        if (listLabelLayout != null) {
            return;
        }
        listLabelLayout = new FrameLayout(getContext());
        buildLabelViews();
        listLabelLayout.setVisibility(View.INVISIBLE);
        // The layer is added after the sticker canvas and any text editor that already exists, so
        // it covers them.
        addView(listLabelLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void buildLabelViews() {
        // Both views get this view and the sticker canvas, and the label editor is added after the
        // list so it lies above it.
        listLabelView = createListLabelView();
        editLabelView = createEditLabelView();
        listLabelView.setInstaTextView(this);
        listLabelView.setShowTextStickerView(showTextView);
        listLabelView.setEditLabelView(editLabelView);
        editLabelView.setInstaTextView(this);
        editLabelView.setShowTextStickerView(showTextView);
        editLabelView.setPreviousView(listLabelView);
        editLabelView.setVisibility(View.INVISIBLE);
        listLabelLayout.addView(listLabelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listLabelLayout.addView(editLabelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected View getLabelList() {
        return listLabelView;
    }

    protected void prepareLabelList(TextDrawer drawer, boolean addFlag) {
        listLabelView.setTextDrawer(drawer);
        listLabelView.setAddFlag(addFlag);
    }

    /**
     * Chosen labels are added as new ones again.
     */
    protected void resetLabelList() {
        listLabelView.setAddFlag(true);
    }

    /**
     * The text whose place a chosen label takes; null when the label is added as a new one.
     */
    protected TextDrawer getReplacedDrawer() {
        // It is also null before any label view exists.
        if (listLabelView == null || listLabelView.isAddFlag()) {
            return null;
        }
        return listLabelView.getTextDrawer();
    }

    /**
     * The label list was closed: back to the text being edited, if any.
     */
    public void onListLabelViewHidden() {
        if (listLabelLayout != null) {
            listLabelLayout.setVisibility(View.INVISIBLE);
        }
        if (editingDrawer != null && editTextView != null) {
            editTextView.setVisibility(View.VISIBLE);
            // Calling setDrawer again reloads the editor with the kept text.
            editTextView.setDrawer(editingDrawer);
        }
    }

    /**
     * After the label list or the label editor closed: their layer is hidden once both are, and
     * the text being edited, if any, comes back.
     */
    public void resetViews() {
        // The list and the label editor must both be hidden before the layer goes; otherwise
        // closing one of them would also hide the other.
        if (listLabelLayout != null && getLabelList().getVisibility() != View.VISIBLE
                && editLabelView.getVisibility() != View.VISIBLE) {
            listLabelLayout.setVisibility(View.INVISIBLE);
            if (editingDrawer != null && editTextView != null) {
                editTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refresh() {
        showTextView.refresh();
    }

    /**
     * Back key: closes the label editor, then the label list, then the text editor (a new text is
     * dropped, an edited one keeps its sticker as it was drawn). Returns false when nothing was
     * open.
     */
    public boolean onBackKey() {
        // The order is label editor, then label list, then text editor, with one step per press.
        if (listLabelLayout != null && listLabelLayout.getVisibility() == View.VISIBLE) {
            if (editLabelView.getVisibility() == View.VISIBLE) {
                editLabelView.setVisibility(View.INVISIBLE);
                // When there is a text to replace, because showListLabelView cleared the add flag,
                // back returns to the list; otherwise the whole label layer closes below.
                if (getLabelList() != null && getReplacedDrawer() != null) {
                    getLabelList().setVisibility(View.VISIBLE);
                    return true;
                }
            }
            getLabelList().setVisibility(View.INVISIBLE);
            // Add mode is restored, so backing out drops the pending replacement.
            resetLabelList();
            // This call also reopens the text editor when a text was being edited.
            onListLabelViewHidden();
            return true;
        }
        if (editTextView != null && editTextView.getVisibility() == View.VISIBLE) {
            // The editor closes without finishText, so no sticker is added, changed or removed.
            closeEditors();
            // The add button comes back only when the canvas already holds texts.
            if (!showTextView.getTextStickers().isEmpty()) {
                addTextButton.setVisibility(View.VISIBLE);
            }
            onEditFinish();
            return true;
        }
        return false;
    }

    /**
     * Closes every editor and hides the add button.
     */
    public void hide() {
        // Unlike finishText and onBackKey, this calls no onEditFinish.
        closeEditors();
        addTextButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Called after the text editor opens, with editingDrawer already set.
     */
    protected void onEditStart() {
    }

    /**
     * Called when the text editor closes through finishText or onBackKey, but not through hide.
     */
    protected void onEditFinish() {
    }

    /**
     * Called only when a new, non-empty text got a sticker.
     */
    protected void onTextAdded(TextStickerDrawable sticker) {
    }

    /**
     * Called after an existing sticker is redrawn with non-empty text.
     */
    protected void onTextEdited(TextStickerDrawable sticker) {
    }
}
