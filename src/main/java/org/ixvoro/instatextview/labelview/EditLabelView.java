package org.ixvoro.instatextview.labelview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.edit.TextFixedView;
import org.ixvoro.instatextview.textview.InstaTextView;
import org.ixvoro.instatextview.textview.ShowTextStickerView;
import org.ixvoro.instatextview.utils.PanelButtons;
import org.ixvoro.sys.text.TextDrawer;

/**
 * Editor of a label's text: shows the label large, lets the user type its text, and puts it on the
 * picture when editing is finished. Going back puts the label's old text back.
 */
public class EditLabelView extends FrameLayout {
    InputMethodManager inputMethodManager;
    TextFixedView editTextView;
    /**
     * Whether going back shows {@link #previousView} again (the label list the label came from).
     */
    boolean returnToPreviousView;
    View previousView;
    /**
     * The label's text when editing began.
     */
    String savedText;
    ShowTextStickerView showTextStickerView;
    InstaTextView instaTextView;
    TextView backButton;
    TextView okButton;

    public EditLabelView(Context context) {
        super(context);
        initViews();
    }

    public EditLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A black backdrop with an alpha of 200 out of 255, so the picture stays faintly visible
        // behind the editor.
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        // Being clickable, the editor takes touches so they don't reach the views beneath it.
        setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = PanelButtons.row(context);
        backButton = PanelButtons.create(context, R.string.text_back);
        okButton = PanelButtons.create(context, R.string.text_ok);
        bar.addView(backButton);
        bar.addView(okButton);
        column.addView(bar);
        editTextView = new TextFixedView(context);
        // The keyboard shows a done action, which the editor action listener handles.
        editTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editTextView.addTextChangedListener(new LabelTextWatcher());
        column.addView(editTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                PanelButtons.dp(context, 220)));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindListeners();
    }

    /**
     * This is called from the constructor, so an override must not rely on fields of the subclass,
     * which are not set yet.
     */
    protected void bindListeners() {
        backButton.setOnClickListener(new EditLabelDoneListener(this));
        okButton.setOnClickListener(new EditLabelCancelListener(this));
        editTextView.setOnEditorActionListener(new EditLabelEditorActionListener(this));
    }

    /**
     * A label's text is kept from the text editor's typing (its drawer is not editable), so this
     * editor copies what is typed into the label itself.
     */
    private class LabelTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            TextDrawer drawer = editTextView.getTextDrawer();
            // The equality check skips setting the same text again, so a change that only echoes
            // the drawer's text causes no extra relayout.
            if (drawer != null && !drawer.getText().equals(s.toString())) {
                drawer.setText(s.toString());
                editTextView.relayout();
            }
        }
    }

    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void setShowTextStickerView(ShowTextStickerView showTextStickerView) {
        this.showTextStickerView = showTextStickerView;
    }

    /**
     * The view shown again when the user goes back; null goes back to the picture.
     */
    public void setPreviousView(View previousView) {
        this.previousView = previousView;
        this.returnToPreviousView = previousView != null;
    }

    public TextDrawer getTextDrawer() {
        return editTextView.getTextDrawer();
    }

    /**
     * Shows the label for editing and the keyboard.
     */
    public void editLabel(TextDrawer drawer) {
        // The old text is saved before the drawer is set, so going back can restore it. The drawer
        // must not be null.
        savedText = drawer.getText();
        editTextView.setTextDrawer(drawer);
        setVisibility(View.VISIBLE);
        editTextView.requestFocus();
        inputMethodManager.showSoftInput(editTextView, 0);
    }

    /**
     * Puts the label with its new text on the picture and hides the editor.
     */
    public void finishEditing() {
        // The keyboard is hidden before the label is handed on, while the field still has its
        // window token.
        inputMethodManager.hideSoftInputFromWindow(editTextView.getWindowToken(), 0);
        TextDrawer drawer = editTextView.getTextDrawer();
        if (instaTextView != null && drawer != null) {
            instaTextView.finishText(drawer);
        }
        // Hiding is posted to the thread's message queue, so it runs after the current click or
        // editor action has been handled.
        new Handler().post(createHideRunnable());
    }

    protected Runnable createHideRunnable() {
        return new EditLabelHideRunnable(this);
    }
}
