/*
 * Shows and hides one progress dialog for subclasses. The dialog uses a custom layout with a
 * spinning animation and a processing message over a transparent window background.
 * showProgressDialog first dismisses any visible instance and reuses the same dialog object. It
 * attaches the inflated content only after show(). dismissProgressDialog does nothing if the
 * dialog was never built or is already hidden.
 */
package beauty.musicvideo.videoeditor.powermusic.ui;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import beauty.musicvideo.videoeditor.powermusic.R;

/**
 * App Activity 基础类
 *
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Null until the first showProgressDialog call; after that the same instance is kept and
     * reused for the activity's lifetime.
     */
    private Dialog progressDialog;

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        dismissProgressDialog();

        if (null == progressDialog) {
            progressDialog = new AlertDialog.Builder(this).create();
        }

        progressDialog.show();
        Window window = progressDialog.getWindow();
        if (window != null) {
            // The transparent background leaves only the inflated spinner layout visible instead
            // of the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            View view = View.inflate(this, R.layout.b_progress_custom, null);
            window.addContentView(view, new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            ((TextView) view.findViewById(R.id.message)).setText(R.string.dlg_processing);
            ((AnimationDrawable) ((ImageView) view.findViewById(R.id.spinnerImageView)).getBackground())
                    .start();
        }
    }
}
