package org.ixvoro.sys.sysphotoselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Single photo picker with a camera and a gallery button and an album list that drops down from
 * the directory button. A photo from the grid goes to onPhotoChosen, one from the gallery (request
 * code 1) to onPickedPhoto, and a camera shot (request code 2, written to .tmpb/capture.jpg) to
 * onCapturedPhoto.
 */
public abstract class SinglePhotoSelectorActivity extends CommonSinglePhotoSelectorActivity {

    /**
     * True when the directory button is an icon, which shows the closed-list icon once the list
     * has slid away; false when it is the text container, which comes back into view instead.
     */
    boolean useDirIcon = true;
    ImageView selectDirIcon;
    private View cameraButton;

    public abstract void onCapturedPhoto(Uri uri);

    public abstract void onPickedPhoto(Uri uri);

    public abstract void showMessage(String text);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectDirIcon = (ImageView) findViewById(R.id.ps_select_dir);
        selectDirIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFolderList();
            }
        });
        cameraButton = findViewById(R.id.ps_single_camera);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCapture();
            }
        });
        findViewById(R.id.ps_single_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGalleryPick();
            }
        });
    }

    public void setCameraVisible(boolean visible) {
        cameraButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void closeSelector() {
        finish();
    }

    @Override
    protected void onAlbumOpened() {
        hideFolderList();
    }

    void toggleFolderList() {
        if (folderListView.getVisibility() == View.VISIBLE) {
            hideFolderList();
        } else {
            folderListView.setVisibility(View.VISIBLE);
            findViewById(R.id.selectDoc_container).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Slides the album list up out of view; AnimationEndListener hides it at the end.
     */
    void hideFolderList() {
        Animation animation = new TranslateAnimation(0, 0, 0, -folderListView.getHeight());
        animation.setDuration(200);
        animation.setAnimationListener(new AnimationEndListener(this));
        folderListView.startAnimation(animation);
    }

    /**
     * Does nothing when external storage is not mounted.
     */
    public void startCapture() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File capture = new File(dir, "capture.jpg");
            Uri output = Uri.fromFile(capture);
            if (Build.VERSION.SDK_INT >= 24) {
                output = FileProvider.getUriForFile(this, "beauty.musicvideo.collagemaker.videoshow.fileprovider", capture);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            showMessage(e.toString());
        }
    }

    public void startGalleryPick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            showMessage(e.toString());
        }
    }
}
