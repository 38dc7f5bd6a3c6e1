/*
 * Shows an exit prompt in one of two forms, picked by fullScreen each time show() runs: a
 * focusable full-screen PopupWindow holding popupContent, or an AlertDialog with an exit title and
 * yes/no buttons. Before either is shown, any popup or dialog already on screen is dismissed, so
 * repeated calls replace the prompt rather than stack it. A confirmation listener can be
 * registered and is kept in itemListener.
 */
package org.ixvoro.slideshow.ad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.IAd;

public class BackAdNativeView extends FrameLayout implements IAd {
    private Dialog dialog;
    private PopupWindow popup;
    public FrameLayout container;
    /**
     * Read at every show() call to choose popup versus dialog; package-private, so same-package
     * code can set it.
     */
    boolean fullScreen;
    private View popupContent;
    private View anchorView;
    private Context context;

    protected BackAdNativeView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void rest() {
    }

    public interface OnBackAdNativeItemListener {
        void onConfirm();
    }

    public void show() {
        if (popup != null) {
            popup.dismiss();
            // Clearing the reference keeps a later show() from dismissing this closed popup again.
            popup = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (fullScreen) {
            popup = new PopupWindow(this);
            popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popup.setContentView(popupContent);
            ColorDrawable drawable = new ColorDrawable(0x88000000);
            popup.setBackgroundDrawable(drawable);
            popup.setOutsideTouchable(false);
            // Focusable, so the popup receives key events such as Back while it is open.
            popup.setFocusable(true);
            // anchorView only supplies the window token here; Gravity.CENTER with zero offsets
            // places the popup at screen center.
            popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, 5);
            builder.setTitle(R.string.exit_title);
            builder.setPositiveButton(R.string.yes, new ConfirmClickListener(this));
            builder.setNegativeButton(R.string.no, new CancelClickListener(this));
            dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void doSomethiing() {
    }

    public FrameLayout getLy_back_ad_native_container() {
        return container;
    }

    /**
     * Null until setOnBackAdNativeItemListener is called.
     */
    OnBackAdNativeItemListener itemListener;

    public void setOnBackAdNativeItemListener(OnBackAdNativeItemListener listener) {
        itemListener = listener;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
