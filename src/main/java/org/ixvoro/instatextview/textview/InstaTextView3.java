/*
 * Plugs the "3" variants of the sticker view, text editor and label editor into the base view
 * through its factory overrides, and builds its own label list. The base hooks for editing start,
 * editing end, text added and text edited are passed on to the host's callbacks. Either callback
 * may be null, and then the hook does nothing. The label list's add flag decides whether
 * getReplacedDrawer gives a drawer to replace or null.
 */
package org.ixvoro.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.ixvoro.instatextview.edit.EditTextView;
import org.ixvoro.instatextview.edit.EditTextView3;
import org.ixvoro.instatextview.labelview.EditLabelView;
import org.ixvoro.instatextview.labelview.EditLabelView3;
import org.ixvoro.instatextview.labelview.ListLabelView3;
import org.ixvoro.instatextview.labelview.TextStickerDrawable;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.text.TextDrawer;

/**
 * The text layer of the video effects editor and the collage: the full text editor (textures,
 * image backgrounds, emoji, side traces, alpha) and its own label list, and it tells the host when
 * a text sticker is added or edited and when editing starts and ends.
 */
public class InstaTextView3 extends InstaTextView {

    /**
     * Hears the text stickers this view puts on the canvas.
     */
    public interface StickerEventListener {
        /**
         * Receives the new TextStickerDrawable, typed as a Sticker.
         */
        void onTextAdded(Sticker sticker);

        void onTextEdited(Sticker sticker);
    }

    /**
     * Hears the text editor open and close.
     */
    public interface TextEditCallback {
        void onEditStart();

        void onEditFinish();
    }

    /**
     * Assigned in buildLabelViews; getReplacedDrawer treats null as nothing to replace.
     */
    protected ListLabelView3 listLabelView3;
    private StickerEventListener stickerEventListener;
    private TextEditCallback textEditCallback;

    public InstaTextView3(Context context) {
        super(context);
    }

    public InstaTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ShowTextStickerView createShowTextView() {
        return new ShowTextStickerView3(getContext());
    }

    @Override
    protected EditTextView createEditTextView() {
        return new EditTextView3(getContext());
    }

    @Override
    protected EditLabelView createEditLabelView() {
        return new EditLabelView3(getContext());
    }

    @Override
    public ShowTextStickerView3 getShowTextView() {
        // The cast expects showTextView to be the ShowTextStickerView3 from createShowTextView;
        // any other type throws ClassCastException.
        return (ShowTextStickerView3) showTextView;
    }

    /**
     * A later call replaces the listener, and null stops forwarding.
     */
    public void setFinishAddTextCall(StickerEventListener listener) {
        this.stickerEventListener = listener;
    }

    public void setFinishEditTextCall(TextEditCallback callback) {
        this.textEditCallback = callback;
    }

    @Override
    protected void buildLabelViews() {
        // The list and the editor are wired to each other and to this view, and the editor's
        // previous view is set to the list. The editor starts hidden, so only the list shows. Both
        // fill listLabelLayout, and the editor is added last, so it draws on top.
        listLabelView3 = new ListLabelView3(getContext());
        editLabelView = createEditLabelView();
        listLabelView3.setInstaTextView(this);
        listLabelView3.setShowTextStickerView(getShowTextView());
        listLabelView3.setEditLabelView((EditLabelView3) editLabelView);
        editLabelView.setInstaTextView(this);
        editLabelView.setShowTextStickerView(showTextView);
        editLabelView.setPreviousView(listLabelView3);
        editLabelView.setVisibility(View.INVISIBLE);
        listLabelLayout.addView(listLabelView3, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listLabelLayout.addView(editLabelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View getLabelList() {
        return listLabelView3;
    }

    @Override
    protected void prepareLabelList(TextDrawer drawer, boolean addFlag) {
        // A true addFlag marks the list as adding a new text; false marks it as editing the given
        // drawer.
        listLabelView3.setTextDrawer(drawer);
        listLabelView3.setAddFlag(addFlag);
    }

    @Override
    protected void resetLabelList() {
        // Back to add mode, so getReplacedDrawer returns null until the list is prepared again.
        listLabelView3.setAddFlag(true);
    }

    @Override
    protected TextDrawer getReplacedDrawer() {
        // Null before the label views exist or while a new text is being added; otherwise it is
        // the drawer being edited.
        if (listLabelView3 == null || listLabelView3.isAddFlag()) {
            return null;
        }
        return listLabelView3.getTextDrawer();
    }

    /**
     * Back key; true when it closed something.
     */
    public boolean handleBack() {
        return onBackKey();
    }

    /**
     * Closes the editors; the add button stays as it is.
     */
    public void dismiss() {
        closeEditors();
    }

    @Override
    protected void onEditStart() {
        if (textEditCallback != null) {
            textEditCallback.onEditStart();
        }
    }

    @Override
    protected void onEditFinish() {
        if (textEditCallback != null) {
            textEditCallback.onEditFinish();
        }
    }

    @Override
    protected void onTextAdded(TextStickerDrawable sticker) {
        if (stickerEventListener != null) {
            stickerEventListener.onTextAdded(sticker);
        }
    }

    @Override
    protected void onTextEdited(TextStickerDrawable sticker) {
        if (stickerEventListener != null) {
            stickerEventListener.onTextEdited(sticker);
        }
    }
}
