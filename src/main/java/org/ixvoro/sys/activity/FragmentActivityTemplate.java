/*
 * Gives each screen a single "please wait" dialog, tracked by fragment tag so that it survives
 * recreation and is never shown twice, and a switch between full-screen and normal windows. Show
 * and dismiss both first adopt a dialog that the fragment manager restored, then act on it.
 */
package org.ixvoro.sys.activity;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.ixvoro.sys.sysoperation.R;

/**
 * Base of the library's screens: a FragmentActivity with a "please wait" dialog, a window mode
 * (full screen or not) and a click listener that closes the screen.
 */
public class FragmentActivityTemplate extends FragmentActivity {

    static final String PROCESS_DIALOG_TAG = "process_dialog";

    protected LoadingDialog processDialog;

    /**
     * Closes the screen when its view is clicked (the header's back button).
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Shows the modal "please wait" dialog unless it is already showing or the screen is gone.
     */
    public void showProcessDialog() {
        restoreProcessDialog();
        // Nothing new is needed when the dialog is already added or the screen is finishing; this
        // check keeps two dialogs from stacking.
        if (isFinishing() || (processDialog != null && processDialog.isAdded())) {
            return;
        }
        try {
            processDialog = LoadingDialog.newInstance(getString(R.string.base_loading));
            processDialog.setMode(1);
            // show commits a fragment transaction, which throws IllegalStateException once the
            // activity state is saved; the catch then drops the reference so a later call tries
            // again.
            processDialog.show(getSupportFragmentManager(), PROCESS_DIALOG_TAG);
        } catch (IllegalStateException e) {
            // the state is already saved: the screen is going away
            processDialog = null;
        }
    }

    /**
     * After recreation the field starts null while the fragment manager may already have restored
     * the old dialog under PROCESS_DIALOG_TAG; adopting it lets dismiss close it and stops show
     * from adding a duplicate.
     */
    private void restoreProcessDialog() {
        if (processDialog == null) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(PROCESS_DIALOG_TAG);
            if (restored instanceof LoadingDialog) {
                processDialog = (LoadingDialog) restored;
            }
        }
    }

    public void dismissProcessDialog() {
        restoreProcessDialog();
        if (processDialog != null) {
            // Allowing state loss lets this run after onSaveInstanceState without throwing.
            processDialog.dismissAllowingStateLoss();
            processDialog = null;
        }
    }

    public void showLoading() {
        showProcessDialog();
    }

    public void hideLoading() {
        dismissProcessDialog();
    }

    /**
     * Window mode 1 hides the status bar (full screen); any other mode shows it.
     */
    public void setupWindow(int mode) {
        if (mode == 1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setMode(int mode) {
        setupWindow(mode);
    }

    public void setTemplateMode(int mode) {
        setupWindow(mode);
    }
}
