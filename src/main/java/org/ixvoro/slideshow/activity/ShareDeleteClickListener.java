/*
 * Click handler that sets ShareActivity.fromHome and opens a two-button SelectDialogFragment
 * confirmation. While a save is in progress, the dialog uses the tip title with
 * DialogDismissListener and ToggleDialogPlayListener. Otherwise it uses the delete title with
 * DialogDismissOnlyListener and StopAndDismissListener. Both branches share the same message and
 * the same fragment tag.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class ShareDeleteClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareDeleteClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public void onClick(View v) {
        // fromHome is set before either dialog opens, so it stays true even if the user then
        // dismisses the dialog without choosing.
        this.activity.fromHome = true;
        if (this.activity.isSaving) {
            // The class name serves as the fragment tag, so a dialog left from an earlier click is
            // found under it and removed before the new one is shown.
            String dialogTag = SelectDialogFragment.class.getName();
            FragmentManager fm = this.activity.getSupportFragmentManager();
            DialogFragment prev = (DialogFragment) fm.findFragmentByTag(dialogTag);
            if (prev != null) {
                // Only an added fragment is removed; a fragment that is found but not added is
                // left where it is.
                if (prev.isAdded()) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(prev);
                    ft.commit();
                }
            }
            SelectDialogFragment selectDialogFragment = SelectDialogFragment.newInstance();
            selectDialogFragment.setMessageText(this.activity.getString(R.string.cancel_this_time_video_saving_ask));
            selectDialogFragment.setTitleText(this.activity.getString(R.string.tip_popup_title));
            selectDialogFragment.setLeftClickListener(new DialogDismissListener(this, selectDialogFragment));
            selectDialogFragment.setRightClickListener(new ToggleDialogPlayListener(this, selectDialogFragment));
            // DialogFragment.show commits a transaction, which throws IllegalStateException once
            // the fragment manager has saved its state; the exception is printed and the click
            // ends with no dialog.
            try {
                selectDialogFragment.show(fm, dialogTag);
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            }
        }
        // The non-saving path repeats the same removal and show sequence, differing only in the
        // title and the two button listeners.
        String dialogTag = SelectDialogFragment.class.getName();
        FragmentManager fm = this.activity.getSupportFragmentManager();
        DialogFragment prev = (DialogFragment) fm.findFragmentByTag(dialogTag);
        if (prev != null) {
            if (prev.isAdded()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(prev);
                ft.commit();
            }
        }
        SelectDialogFragment selectDialogFragment = SelectDialogFragment.newInstance();
        selectDialogFragment.setMessageText(this.activity.getString(R.string.cancel_this_time_video_saving_ask));
        selectDialogFragment.setTitleText(this.activity.getString(R.string.delete));
        selectDialogFragment.setLeftClickListener(new DialogDismissOnlyListener(this, selectDialogFragment));
        selectDialogFragment.setRightClickListener(new StopAndDismissListener(this, selectDialogFragment));
        try {
            selectDialogFragment.show(fm, dialogTag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
