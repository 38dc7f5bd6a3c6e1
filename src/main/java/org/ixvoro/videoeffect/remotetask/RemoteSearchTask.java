package org.ixvoro.videoeffect.remotetask;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.ixvoro.videoeffect.R;
import org.ixvoro.videoeffect.widget.EffectPanel;

/**
 * Dialog that shows the download of one PIP material: its name, the progress, a place for the
 * panel's native ad and, once done, a button that applies the material through the panel.
 */
public class RemoteSearchTask {
    private final EffectPanel panel;
    private Dialog dialog;
    private TextView titleView;
    private ProgressBar progressBar;
    private FrameLayout adContainer;
    private View applyButton;
    private boolean running = false;
    /**
     * When false the dialog closes by itself after the download, without applying.
     */
    private boolean returnResult = true;

    public RemoteSearchTask(EffectPanel panel) {
        this.panel = panel;
    }

    public void setReturnResult(boolean returnResult) {
        this.returnResult = returnResult;
    }

    private void createDialog() {
        dialog = new Dialog(panel.getContext());
        dialog.setContentView(R.layout.pip_download_dialog);
        // The dialog leaves only through its close or apply button, or by itself when no result is
        // wanted.
        dialog.setCancelable(false);
        titleView = (TextView) dialog.findViewById(R.id.pip_download_title);
        progressBar = (ProgressBar) dialog.findViewById(R.id.pip_download_progress);
        adContainer = (FrameLayout) dialog.findViewById(R.id.pip_download_ad);
        applyButton = dialog.findViewById(R.id.pip_download_apply);
        applyButton.setOnClickListener(new DownloadApplyListener(this));
        dialog.findViewById(R.id.pip_download_close).setOnClickListener(new DownloadCloseListener(this));
    }

    /**
     * Opens the dialog for a download named title.
     */
    public void start(String title) {
        // The dialog is built once and reused for later downloads.
        if (dialog == null) {
            createDialog();
        }
        titleView.setText(title);
        // Clears the progress and the apply button left over from an earlier download.
        refresh();
        running = true;
        dialog.show();
        // The panel puts its ad into the dialog each time it opens.
        panel.attachTo(adContainer);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Back to the waiting state: no progress, nothing to apply.
     */
    public void refresh() {
        if (dialog == null) {
            return;
        }
        progressBar.setProgress(0);
        applyButton.setVisibility(View.GONE);
    }

    public void onProgress(int progress) {
        // Progress that arrives before the dialog exists is dropped.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * The download is done: the material can be applied, or the dialog closes.
     */
    public void onFinished() {
        // Cleared even without a dialog, so isRunning reports false.
        running = false;
        if (dialog == null) {
            return;
        }
        // Filled to 100 whatever value was reported last.
        progressBar.setProgress(100);
        if (returnResult) {
            applyButton.setVisibility(View.VISIBLE);
        } else {
            dialog.dismiss();
        }
    }

    public void cancel() {
        running = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Apply button: closes the dialog and lets the panel use the downloaded material.
     */
    void apply() {
        // cancel() runs first so the dialog is closed before the panel uses the material.
        cancel();
        panel.apply();
    }
}
