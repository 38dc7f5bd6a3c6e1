/*
 * Two-button dialog with a title and a message. Callers set the texts and the left and right
 * listeners before showing it. onCreateView styles the dialog window and binds the views;
 * onActivityCreated then applies the button colors, the starting selection and the texts, and
 * wires TabOneClickListener and TabTwoClickListener. Those two listeners switch which button is
 * selected and forward the click to the stored listener. Listeners are held through soft
 * references, so a reclaimed listener simply stops getting clicks.
 */
package org.ixvoro.videoeffect.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.ads.mediation.facebook.R;

import java.lang.ref.SoftReference;

public class SelectDialogFragment extends DialogFragment {

    private String titleText;
    private String messageText;

    private TextView titleView;
    private TextView messageView;

    /**
     * The buttons have package visibility so the tab click listeners can change their selected
     * state.
     */
    TextView leftButton;
    TextView rightButton;

    /**
     * A soft reference can be cleared under memory pressure, so callers must keep their own strong
     * reference if clicks are to keep arriving.
     */
    SoftReference<View.OnClickListener> leftClickListener;
    SoftReference<View.OnClickListener> rightClickListener;

    public static SelectDialogFragment newInstance() {
        return new SelectDialogFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One color state list serves both buttons, so only the selected button shows the selected
        // color.
        ColorStateList colorStateList = getResources().getColorStateList(R.color.dialog_tab_text);
        leftButton.setTextColor(colorStateList);
        rightButton.setTextColor(colorStateList);
        // The left button starts out selected.
        leftButton.setSelected(true);
        rightButton.setSelected(false);
        leftButton.setOnClickListener(new TabOneClickListener(this));
        rightButton.setOnClickListener(new TabTwoClickListener(this));
        // The title view receives titleText and the message view receives messageText.
        titleView.setText(titleText);
        // The texts are applied only here. setTitleText or setMessageText called after this point
        // only stores the field and does not change what is shown.
        messageView.setText(messageText);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getDialog() is non-null only once the fragment is shown as a dialog. The window feature
        // must be requested before the content is created, so the window is styled here, ahead of
        // inflation.
        Window window = getDialog().getWindow();
        window.requestFeature(1);
        // A color value of 0 is fully transparent, so only the inflated layout is drawn over the
        // dimmed screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the content behind the dialog to 0.59. The dim only takes effect once
        // FLAG_DIM_BEHIND is added below.
        params.dimAmount = 0.59f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

        View root = inflater.inflate(R.layout.dialog_select, container, false);
        titleView = (TextView) root.findViewById(R.id.title);
        messageView = (TextView) root.findViewById(R.id.message);
        leftButton = (TextView) root.findViewById(R.id.btn_left);
        rightButton = (TextView) root.findViewById(R.id.btn_right);

        return root;
    }


    /**
     * Each call wraps the listener in a new soft reference and replaces the earlier one.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        leftClickListener = new SoftReference<>(listener);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightClickListener = new SoftReference<>(listener);
    }
}
