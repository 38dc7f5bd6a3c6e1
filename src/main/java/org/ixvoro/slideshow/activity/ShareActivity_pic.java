/*
 * Share screen for a saved picture. onCreate wires the buttons, then reads the image path from the
 * "uri" extra, shows it in a toast and displays the picture. Each share button passes outputUri to
 * a share helper or an email intent. The home button, the back button and the hardware back key
 * all go through a yes/no dialog before leaving.
 */
package org.ixvoro.slideshow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.ixvoro.sys.apps.PackageNames;
import org.ixvoro.sys.share.app.DirectShare;
import org.ixvoro.sys.share.app.PackageShare;
import org.ixvoro.sys.share.media.ImageSend;
import org.ixvoro.sys.share.media.ImageShare;

public class ShareActivity_pic extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created on first use and reused afterwards, so repeated calls show the same toast.
     */
    private Toast toast;
    /**
     * Set only by showSavedImage; if the extra is missing or empty it stays null and every share
     * button passes null.
     */
    private Uri outputUri;
    private ImageView previewView;


    private void confirmBackHome() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage("Are you sure back home？");
        // Yes opens HomeActivity and then finishes this screen; No only closes the dialog.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            startActivity(new Intent(ShareActivity_pic.this, HomeActivity.class));
            finish();

        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void confirmBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage("Are you sure back ？");
        // Yes finishes this screen; No only dismisses the dialog and keeps the screen open.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> finish());
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    Handler handler = new Handler();

    protected void showSavedImage() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("uri");
        // TextUtils.isEmpty treats a null extra and an empty one alike, so neither shows a toast
        // or an image.
        if (!TextUtils.isEmpty(path)) {
            if (toast == null) {
                toast = Toast.makeText(this, "Save to :" + path, Toast.LENGTH_LONG);
            }
            toast.show();
            // The path is parsed as a Uri and used both for the preview and for every share
            // action.
            outputUri = Uri.parse(path);
            previewView.setImageURI(outputUri);
        }
    }

    protected void initViews() {
        previewView = findViewById(R.id.saved_image);
        findViewById(R.id.share_send).setOnClickListener(this);
        findViewById(R.id.share_image).setOnClickListener(this);
        findViewById(R.id.share_whatsapp).setOnClickListener(this);
        findViewById(R.id.share_email).setOnClickListener(this);
        findViewById(R.id.share_direct).setOnClickListener(this);
        findViewById(R.id.share_back).setOnClickListener(this);
        findViewById(R.id.ly_share_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.share_direct:
                DirectShare.share(ShareActivity_pic.this, outputUri);
                break;
            case R.id.share_send:
                ImageSend.send(ShareActivity_pic.this, outputUri, true);
                break;
            case R.id.share_whatsapp:
                // Shares to the app named by this package constant, labelled as a photo, with
                // empty text.
                PackageShare.share(ShareActivity_pic.this, PackageNames.WHATSAPP, "photo", "", outputUri);
                break;
            case R.id.share_image:
                ImageShare.share(ShareActivity_pic.this, outputUri);
                break;
            case R.id.share_email:
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Image");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Image create by " + getResources().getString(R.string.app_name));
                // The picture is attached as EXTRA_STREAM, along with a subject and a body naming
                // this app.
                emailIntent.putExtra(Intent.EXTRA_STREAM, outputUri);
                emailIntent.setType("image/*");
                // The second setType replaces the first, so the intent's type ends up
                // message/rfc822.
                emailIntent.setType("message/rfc822");
                Intent.createChooser(emailIntent, "Choose Email Client");
                // resolveActivity returns null when no installed app accepts the intent, and a
                // warning toast is shown instead of starting it.
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(emailIntent);
                } else {
                    Toast.makeText(ShareActivity_pic.this, getString(R.string.warning_no_installed), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ly_share_home:
                confirmBackHome();
                break;
            case R.id.share_back:
                confirmBack();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pic);
        // initViews must come first, because showSavedImage draws into previewView and previewView
        // is only looked up there.
        initViews();
        showSavedImage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back shows the confirm dialog rather than closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmBack();
        }
        // false is returned for every key, including back after the dialog has opened.
        return false;
    }

}
