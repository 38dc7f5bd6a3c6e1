/*
 * A variant of the label editor that keeps all of EditLabelView's layout, typing and finish
 * behaviour. It changes only the listeners on the two bar buttons and the keyboard's done action,
 * and the runnable posted to hide the editor after finishEditing.
 */
package org.ixvoro.instatextview.labelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Label editor of the full text editor.
 */
public class EditLabelView3 extends EditLabelView {

    public EditLabelView3(Context context) {
        super(context);
    }

    public EditLabelView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the base constructor's initViews, before this class's own constructor body. It
     * must therefore use only fields the base has already set.
     */
    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(new EditLabelView3DoneListener(this));
        okButton.setOnClickListener(new EditLabelView3CancelListener(this));
        editTextView.setOnEditorActionListener(new EditLabelView3EditorActionListener(this));
    }

    @Override
    protected Runnable createHideRunnable() {
        return new EditLabelView3HideRunnable(this);
    }
}
