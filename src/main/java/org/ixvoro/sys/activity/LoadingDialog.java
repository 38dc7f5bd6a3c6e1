/*
 * Builds a modal wait dialog entirely from its argument bundle: newInstance stores the message,
 * setMode adds the mode and sets whether it can be cancelled, and onCreateDialog reads both back
 * to lay out a horizontal row. Because both values live in the fragment arguments, the framework
 * restores them when it recreates the dialog.
 */
package org.ixvoro.sys.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Modal "please wait" dialog with a message. In mode 1 a spinning progress bar stands beside the
 * message and the user cannot cancel it; in mode 0 (the default) the message stands alone and
 * back cancels it.
 */
public class LoadingDialog extends DialogFragment {

    /**
     * Bundle keys that getMode and getMessage read back.
     */
    static final String ARG_MESSAGE = "message";
    static final String ARG_MODE = "mode";

    public static LoadingDialog newInstance(String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    public void setMode(int mode) {
        // Reuses the bundle from newInstance so the message is kept, and only makes a new one when
        // none was set.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putInt(ARG_MODE, mode);
        if (getArguments() == null) {
            setArguments(args);
        }
        // Only mode 1 blocks cancelling; 0 or any other value lets back cancel the dialog.
        setCancelable(mode != 1);
    }

    public int getMode() {
        // A dialog made only with newInstance has no mode key, so it reads as 0.
        return getArguments() == null ? 0 : getArguments().getInt(ARG_MODE, 0);
    }

    public String getMessage() {
        return getArguments() == null ? null : getArguments().getString(ARG_MESSAGE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels: at density 2.0 this is 32 px, used on every side and as the gap before
        // the message.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        if (getMode() == 1) {
            content.addView(new ProgressBar(requireContext()), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView text = new TextView(requireContext());
        text.setText(getMessage());
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        dialog.setContentView(content);
        // A touch outside never dismisses it, even when it is cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
