/*
 * Dialog fragment that shows one text read from its arguments under the key "text_key". The text
 * sits in an inflated layout inside a window with no title and a transparent background, so only
 * the layout itself is visible.
 */
package org.ixvoro.videoeditor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.ads.mediation.facebook.R;

public class TextDialogFragment extends DialogFragment {

    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context kept at attach time builds the inflater later in onCreateView.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        Window window = getDialog().getWindow();
        // Window features must be requested before content is set, which is why the title is
        // removed here; a null window is left unchanged.
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        LayoutInflater inflaterView = LayoutInflater.from(context);
        // dialog layout
        root = inflaterView.inflate(R.layout.dialog_text, container, false);

        TextView editView = (TextView) root.findViewById(R.id.text);
        Bundle bundle = getArguments();
        // If the arguments or the key are missing, the layout's own default text stays.
        if (bundle != null) {
            String showText = bundle.getString("text_key");
            if (showText != null) {
                editView.setText(showText);
            }
        }

        return root;
    }

}
