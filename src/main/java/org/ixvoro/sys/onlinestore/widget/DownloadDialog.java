/*
 * Shows download progress as a percentage and a DownloadView pie in a dialog that a touch outside
 * does not close. show resets the displayed value to 0 on every display, and setProgress then only
 * lets the value rise. The views are looked up in onCreate, which the first show triggers, so
 * progress updates need the dialog to have been shown at least once.
 */
package org.ixvoro.sys.onlinestore.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ixvoro.sys.onlinestore.R;

public class DownloadDialog extends Dialog implements StoreWidget {

    private int progress;
    private DownloadView downloadView;
    private View rootView;
    private TextView percentText;

    public DownloadDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setProgress(int progress) {
        // Progress never goes down: at 40, a call with 30 keeps 40 and redraws 40.
        if (this.progress < progress) {
            this.progress = progress;
        }
        // Before onCreate the views are null; the resulting exception is caught and printed.
        try {
            downloadView.setProgress(this.progress);
            percentText.setText(this.progress + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_dialog_download);
        rootView = findViewById(R.id.root_view);
        percentText = (TextView) findViewById(R.id.download_cursor);
        downloadView = (DownloadView) findViewById(R.id.download_view);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) percentText.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = params.topMargin;
        progress = 0;

        percentText.setLayoutParams(params);
        percentText.setText("0%");
        downloadView.reset();
        rootView.invalidate();
    }
}
