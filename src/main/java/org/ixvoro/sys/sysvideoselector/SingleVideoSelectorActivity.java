/*
 * Abstract full-screen activity for picking one video. onCreate binds the views, scans the
 * device's videos, merges every album into one list and shows it in a single-select
 * VideoFolderFragment. It then runs afterViewsCreated, setupData and afterDataSetup, in that
 * order. The user can also record a new video or pick one from the system gallery; the results
 * return through onActivityResult with request code 2 for capture and 1 for a gallery pick.
 * Subclasses supply the two URI callbacks plus showMessage and showError. They can also override
 * the preview hooks that a grid tap triggers through onVideoItemSelected.
 */
package org.ixvoro.sys.sysvideoselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.io.CameraResultReader;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.service.ThumbnailLoader;
import org.ixvoro.sys.video.service.VideoServiceHelper;
import org.ixvoro.sys.video.service.VideoSource;
import org.ixvoro.sys.video.view.BucketAdapter;

public abstract class SingleVideoSelectorActivity extends FragmentActivityTemplate implements VideoFolderFragment.VideoFolderListener {

   GridView gridView;
   ListView listView;
   /**
    * Cleared and nulled in onDestroy when set; this class itself never assigns it.
    */
   BucketAdapter videoBar;
   TextView titleView;
   public ImageView cameraButton, galleryButton;
   /**
    * Created once in initViews and reused on later calls; released and set to null in onDestroy.
    */
   VideoFolderFragment fragment = null;
   /**
    * Must run after setContentView, because every findViewById here relies on the single-select
    * layout. It also starts VideoServiceHelper, which onStop and onDestroy shut down.
    */
   private void initViews() {
      VideoServiceHelper.init();
      // Clears rows from any previous list before the reference is dropped and looked up again.
      if (listView != null)
         listView.removeAllViewsInLayout();
      listView = null;
      gridView = (GridView) findViewById(R.id.video_sel_gridView);
      listView = (ListView) findViewById(R.id.video_sel_listView1);
      titleView = (TextView) findViewById(R.id.video_sel_tx_title);
      cameraButton = (ImageView) findViewById(R.id.video_sel_single_selector_camera);
      cameraButton.setOnClickListener(new CameraClickListener());
      galleryButton = (ImageView) findViewById(R.id.video_sel_single_selector_gallery);
      galleryButton.setOnClickListener(new GalleryClickListener());

      // If the scan returns null, nothing below runs, so no fragment is added and the container
      // stays empty.
      ThumbnailLoader ll = new VideoSource().scanDatabase(this);
      if (ll != null) {
         // Flattens the sorted albums into one list, so this screen shows every video without
         // album grouping. For example, groups of 3 and 5 videos give one list of 8, in group
         // order.
         List<List<VideoMediaItem>> list = ll.getSortedGroups();
         List<VideoMediaItem> all = new ArrayList<VideoMediaItem>();
         for (int i = 0; i < list.size(); i++) {
            all.addAll(list.get(i));
         }

         // On the first run, the fragment is created in single-select mode and added to
         // video_sel_container. On a later run the same instance is cleared, refilled and shown,
         // so this path never adds a second fragment while one is set.
         if (fragment == null) {
            fragment = new VideoFolderFragment();
            fragment.setSingleSelect(true);
            fragment.setContext(this);
            fragment.setListener(this);
            fragment.setItems(all, false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.video_sel_container, fragment);
            transaction.commit();
         } else if (fragment != null) {
            fragment.clear();
            fragment.setContext(this);
            fragment.setItems(all, true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commit();
         }

      }
   }

   /**
    * Asks a camera app to record into the fixed file .tmpb/video_tmp.mp4 on external storage,
    * after deleting any earlier recording there. onActivityResult reads that same path back for
    * request code 2. If external storage is not mounted, the method does nothing and no intent is
    * started.
    */
   public void startVideoCapture() {
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
         File tmpDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/");
         if (!tmpDir.exists()) {
            tmpDir.mkdirs();
         }
         File photo = new File(tmpDir, "video_tmp.mp4");
         if (photo.exists()) {
            try {
               photo.delete();
            } catch (Exception e) {

            }
         }
         Uri mUri = Uri.fromFile(photo);
         try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
               mUri = FileProvider.getUriForFile(this, "beauty.musicvideo.collagemaker.videoshow.fileprovider", photo);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            // request code 2: video capture
            startActivityForResult(intent, 2);
         } catch (Exception e) {
            // Failures such as no app handling the capture intent are passed as exception text to
            // the subclass's showError.
            showError(e.toString());
         }
      }
   }

   /**
    * Receives the recorded video's URI after a capture returns RESULT_OK.
    */
   public abstract void onVideoUriSelected(Uri uri);

   /**
    * No-op hook. It receives the file URI built from the item's display name and the item's own
    * media URI.
    */
   public void onPreviewChanged(Uri uri, Uri videoUri) {
   }

   /**
    * Runs when a grid cell is tapped, through the fragment listener set in initViews. The display
    * name is wrapped in a File, so here it is treated as a file path. The three hooks then run in
    * a fixed order: onPreviewUri, onPreviewChanged, onVideoItemPreview.
    */
   @Override
   public void onVideoItemSelected(final VideoMediaItem imageItem) {
      Uri uri = Uri.fromFile(new File(imageItem.getDisplayName()));

      onPreviewUri(uri);
      onPreviewChanged(uri, imageItem.getUri());
      onVideoItemPreview(imageItem);
   }

   public void onPreviewUri(Uri uri) {
   }

   /**
    * Receives the URI chosen in the gallery picker.
    */
   public abstract void onVideoUriPicked(Uri uri);

   public void onVideoItemPreview(final VideoMediaItem imageItem) {
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Results other than RESULT_OK are ignored, so neither subclass callback fires after a
      // cancelled capture or pick.
      if (resultCode == Activity.RESULT_OK) {
         Uri uri = null;
         switch (requestCode) {
            case 2: // video capture
               // Reads back the fixed path that startVideoCapture passed as EXTRA_OUTPUT, not a
               // URI returned in the intent.
               Uri mUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/video_tmp.mp4"));
               if (mUri != null) {
                  uri = mUri;
                  onVideoUriSelected(uri);
               } else {
                  if (data.getExtras() != null) {
                     onVideoUriSelected(CameraResultReader.extractResultUri(data));
                  } else {
                     showError(getResources().getString(R.string.video_pic_not_exist));
                  }
               }
               break;
            case 1: // gallery pick
               // Prefers the intent's data URI, then falls back to CameraResultReader on the
               // extras. If both give null, the user sees video_take_pic_fail.
               uri = data.getData();
               if (uri == null && data.getExtras() != null) {
                  uri = CameraResultReader.extractResultUri(data);
               }
               if (uri == null) {
                  showMessage(getResources().getString(R.string.video_take_pic_fail));
               } else {
                  onVideoUriPicked(uri);
               }
               break;
         }
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // requestWindowFeature has to come before setContentView, or the framework throws; the flag
      // then makes the window full screen.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.b_video_activity_ps_single_selector);
      // The views must exist before the hooks run, and setupData runs between the two subclass
      // hooks.
      initViews();
      afterViewsCreated();
      setupData();
      afterDataSetup();
   }

   @Override
   protected void onDestroy() {
      // VideoServiceHelper is also shut down in onStop, so this may be its second shutdown in one
      // lifecycle.
      VideoServiceHelper.destroyInstance();
      // The fragment, list and bar are released and their references nulled before
      // super.onDestroy.
      if (fragment != null) {
         fragment.release();
         fragment = null;
      }
      if (listView != null)
         listView.removeAllViewsInLayout();
      listView = null;
      if (videoBar != null)
         videoBar.clearCache();
      videoBar = null;
      super.onDestroy();
   }

   /**
    * Returns true without inflating anything, so the options menu has no items.
    */
   public boolean onCreateOptionsMenu(Menu menu) {
      return true;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
         // Back always finishes this screen. Unlike the multi-select screen, there is no album
         // level to return to.
         case KeyEvent.KEYCODE_BACK:
            finish();
            return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onPause() {
      // Any processing dialog is closed every time the activity pauses.
      dismissProcessDialog();
      super.onPause();
   }

   /**
    * Hook that runs between afterViewsCreated and afterDataSetup; empty here.
    */
   public void setupData() {

   }

   /**
    * Hook for subclasses, run after the views are bound and before setupData.
    */
   public void afterViewsCreated() {
   }

   /**
    * Hook for subclasses, run at the end of onCreate.
    */
   public void afterDataSetup() {
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onStop() {
      // Shut down on every stop. Initialization happens only in onCreate through initViews, so a
      // restart without recreation does not initialize it again in this class.
      VideoServiceHelper.destroyInstance();
      super.onStop();
   }

   /**
    * Subclasses choose how to display these texts. This class passes both exception text and
    * resource strings to each of them.
    */
   public abstract void showMessage(String error);

   public abstract void showError(String error);

   private class CameraClickListener implements View.OnClickListener {

      @Override
      public void onClick(View v) {
         startVideoCapture();
      }
   };

   private class GalleryClickListener implements View.OnClickListener {

      @Override
      public void onClick(View v) {
         try {
            final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            // request code 1: gallery pick
            startActivityForResult(intent, 1);
         } catch (Exception e) {
            showMessage(e.toString());
         }
      }
   };

}
