/*
 * Screen for picking photos for a slideshow. It shows a three-column grid of one album's images,
 * an album panel that slides down, and a horizontal strip of selected images backed by
 * SelectedImages. The slideFrom extra picks the mode: 0 collects images and starts
 * VideoSlideActivity, 1 replaces one image in the shared selection and returns it as the result,
 * and 2 edits the selection inside a SelectedImages session. Grid taps add images or open the
 * camera, strip taps remove them, drags reorder them, and create needs maxCount images.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import org.ixvoro.slideshow.ad.AdManager;
import org.ixvoro.slideshow.ad.AdRateChecker;
import org.ixvoro.slideshow.utils.EventLogger;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryDataManager;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryImageItem;
import org.ixvoro.slideshow.videoslide.ui.VideoSlideActivity;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.videoeditor.activity.BaseLoadingActivity;

public class SlideGalleryActivity extends BaseLoadingActivity implements
    GalleryImageAdapter.OnItemClickListener, SelectedImageAdapter.SelectionListener,
    View.OnClickListener, AlbumAdapter.AlbumListener {

  /**
   * Request code that matches the camera result in onActivityResult.
   */
  private static final int REQUEST_CAPTURE = 204;

  private RecyclerView gridView;
  SelectedImageAdapter selectedAdapter;
  private RecyclerView selectedView;
  GalleryImageAdapter gridAdapter;
  RecyclerView albumPanel;
  private TextView countView;
  TextView titleView;
  ImageView toggleButton;

  /**
   * File the camera writes the photo to; prepareCaptureFile sets it before each capture.
   */
  private File captureFile;
  /**
   * Copy of the camera item that waits for the capture result; it is cleared once the result is
   * handled.
   */
  private GalleryImageItem pendingItem;
  private ItemTouchHelper itemTouchHelper;
  private GalleryDataManager dataSource;
  /**
   * onCreate replaces this with the maxCount extra, which falls back to 50 when the extra is
   * absent.
   */
  private int maxCount = 16;
  /**
   * Mode read from the slideFrom extra in onCreate; it is package-visible because the callbacks
   * also read it.
   */
  int sourceType = 0;


  private void setupGrid() {
    gridAdapter = new GalleryImageAdapter(sourceType);
    gridAdapter.setOnItemClickListener(this);

    gridView.setLayoutManager(new GridLayoutManager(this, 3));
    gridView.addItemDecoration(new SpacingDecoration(ScreenUtils.dpToPx(this, 2.0F)));
    gridView.setAdapter(gridAdapter);

    // Loads the grid's first list by passing a null bucket id through the same path an album pick
    // uses.
    onAlbumSelected(null);
  }


  private void initViews() {
    gridView = findViewById(R.id.rv_video_slide_gallery);

    titleView = findViewById(R.id.tv_slide_gallery_title);
    titleView.setOnClickListener(this);

    toggleButton = findViewById(R.id.iv_slide_gallery_toggle);
    toggleButton.setOnClickListener(this);

    // Must run after titleView and toggleButton are assigned, because the list callback writes to
    // both.
    setupGrid();

    selectedView = findViewById(R.id.rv_video_slide_gallery_selected);
    countView = findViewById(R.id.tv_video_slide_gallery_count);

    TextView addInfoText = findViewById(R.id.tv_video_slide_gallery_add);
    // Runs after onCreate has read the maxCount extra, so the hint shows the required number.
    addInfoText.setText(
        Html.fromHtml("Please add <font color=\"#ff774e\">" + maxCount + "</font> photos"));

    setupSelectedView();

    findViewById(R.id.tv_video_gallery_cancel).setOnClickListener(this);
    findViewById(R.id.tv_video_gallery_create).setOnClickListener(this);
    findViewById(R.id.tv_video_slide_gallery_remove).setOnClickListener(this);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CAPTURE) {
      if (resultCode == RESULT_OK) {
        // captureFile was set in onItemClick before the camera was started.
        Uri uri = Uri.fromFile(captureFile);
        if (uri != null) {
          String rawPath = UriPathUtil.toPath(this, uri);
          if (!TextUtils.isEmpty(rawPath)) {
            String resolved = UriPathUtil.toPath(this, Uri.parse(rawPath));
            if (pendingItem != null) {
              pendingItem.path2 = resolved;
              // In replace mode the captured item replaces the selection entry and the screen
              // closes; otherwise the item is added to the selection.
              if (finishWithReplacement(pendingItem)) {
                finish();
                return;
              }
              addToSelection(pendingItem);
            }
          }
        }
      }
      // This is also reached on cancel or failure, so an old camera item never carries over into
      // the next capture.
      pendingItem = null;
    }
  }


  @Override
  public void onItemClick(GalleryImageItem item) {
    Uri contentUri = item.getMediaUri();
    String path = UriPathUtil.toPath(this, contentUri);
    File file = new File(path);

    if (item == null) {
      return;
    }
    // Replace mode takes one image and finishes, so the limit applies only to the other modes.
    if (sourceType != 1 && selectedAdapter.getItemCount() >= maxCount) {
      Toast.makeText(this, "Select up to " + maxCount + " images", Toast.LENGTH_SHORT)
          .show();
      return;
    }
    if (item.isCamera()) {
      // The camera item is copied so that the capture's path is written to the copy, not to the
      // grid entry.
      pendingItem = item.copy();
      Intent cameraIntent = new Intent();
      cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
      // The capture file is named after the current time in milliseconds.
      prepareCaptureFile(String.valueOf(System.currentTimeMillis()));

      Uri outputUri;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        outputUri = FileProvider
            .getUriForFile(this, this.getPackageName(), captureFile);
      } else {
        outputUri = Uri.fromFile(captureFile);
      }

      cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
      startActivityForResult(cameraIntent, REQUEST_CAPTURE);
    } else {
      if (finishWithReplacement(item)) {
        finish();
      } else {
        addToSelection(item);
      }
    }
  }


  private void prepareCaptureFile(String name) {
    String packageName = getPackageName();
    File dir = new File(Environment.getExternalStorageDirectory() + "/" + packageName
        + "/camera/");
    if (!dir.exists()) {
      dir.mkdirs();
    }

    captureFile = new File(dir, name);
  }


  private void addToSelection(GalleryImageItem item) {
    selectedAdapter.addItem(item);
    // A position of -1 means there is no grid cell to refresh.
    if (item.position != -1) {
      gridAdapter.notifyItemChanged(item.position);
    }
    // Scrolls the strip to the newly appended thumbnail and updates the counter.
    selectedView.scrollToPosition(selectedAdapter.getItemCount() - 1);
    countView.setText("" + selectedAdapter.getItemCount());
  }


  private boolean finishWithReplacement(GalleryImageItem item) {
    if (sourceType == 1) {
      // replaceItem ignores out-of-range indexes, so a missing replace_index (-1) changes nothing,
      // yet the result is still set and true is returned.
      int index = getIntent() != null ? getIntent().getIntExtra("replace_index", -1) : -1;
      SelectedImages.getInstance().replaceItem(index, item);

      Intent result = new Intent();
      result.putExtra("replace", item.getMediaUri());
      setResult(RESULT_OK, result);
      return true;
    }
    return false;
  }


  @Override
  public void onItemRemoved(GalleryImageItem item) {
    if (item == null) {
      return;
    }
    if (item.position != -1) {
      // The grid cell is refreshed only while the grid's first item has the same title as the
      // removed item; this is the title the header shows.
      if (gridAdapter.getItem(0) != null) {
        if (TextUtils.equals(gridAdapter.getItem(0).getTitle(), item.getTitle())) {
          gridAdapter.notifyItemChanged(item.position);
        }
      }
    }
    countView.setText("" + selectedAdapter.getItemCount());
  }


  @Override
  public void onAlbumSelected(String bucketId) {
    // Closes the album panel, if it is open, before the new list arrives.
    if (albumPanel != null && albumPanel.getVisibility() == View.VISIBLE) {
      albumPanel.setVisibility(View.GONE);
    }

    // ImageListCallback fills the grid and the header when the load finishes.
    dataSource.loadBucket(bucketId, new ImageListCallback(this), this);
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Ends the session that onCreate started for mode 2, restoring each selected item's count.
    if (sourceType == 2) {
      SelectedImages.getInstance().setActive(false, false);
    }
  }


  private void handleBack() {
    // Back first closes an open album panel, and only otherwise leaves the screen.
    if (albumPanel != null && albumPanel.getVisibility() == View.VISIBLE) {
      hideAlbumPanel();
    } else {
      onBackPressed();
    }
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_slide_gallery_title:
      case R.id.iv_slide_gallery_toggle:
        // A null panel has never been opened, so showAlbumPanel creates and shows it.
        if (albumPanel == null || albumPanel.getVisibility() == View.GONE) {
          showAlbumPanel();
        } else if (albumPanel.getVisibility() == View.VISIBLE) {
          hideAlbumPanel();
        }
        break;
      case R.id.tv_video_gallery_create:
        // The selection must reach maxCount before the slideshow can be created; for example, with
        // 16 needed and 15 selected, only the toast is shown.
        if (SelectedImages.getInstance().getCount() < maxCount) {
          Toast.makeText(this, "need " + maxCount + " photos", Toast.LENGTH_SHORT).show();
          return;
        }
        if (selectedAdapter != null) {
          // When the configured roll picks an ad and one is available, the launch waits for
          // SlideshowAdCloseListener; otherwise the same steps run right away.
          if (AdRateChecker.rollByConfig("main_enter_ad_show") &&
              AdManager.getAd() != null) {
            AdManager.getAd().show(new SlideshowAdCloseListener(this));
          } else {
            ArrayList<String> paths = selectedAdapter.getPaths();
            // Only mode 0 starts VideoSlideActivity, passing the selected URIs and the bean_path
            // extra.
            if (paths.size() > 0 && sourceType == 0) {
              Intent targetIntent = new Intent(this, VideoSlideActivity.class);
              targetIntent.putStringArrayListExtra("uris", paths);
              String beanJsonPath = getIntent().getStringExtra("bean_path");
              targetIntent.putExtra("bean_path", beanJsonPath);

              String trackName = getIntent().getStringExtra("bean_name");
              if (!TextUtils.isEmpty(trackName)) {
                EventLogger.logEvent(this, "MVVideo", trackName, "view");
              }
              startActivity(targetIntent);
            }
          }
        }
        break;
      case R.id.tv_video_gallery_cancel:
        handleBack();
        break;
      case R.id.tv_video_slide_gallery_remove:
        if (selectedAdapter != null) {
          selectedAdapter.removeAll();
        }
        break;
      default:
        break;
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getIntent() != null) {
      sourceType = getIntent().getIntExtra("slideFrom", 0);
      if (sourceType == 2) {
        // Starts a SelectedImages session so that edits made here can be rolled back on back
        // press.
        SelectedImages.getInstance().setActive(true, false);
      }
      maxCount = getIntent().getIntExtra("maxCount", 50);
    }

    setContentView(R.layout.activity_slide_gallery);
    // Must be set before initViews, because setupGrid loads the first list through dataSource.
    dataSource = SelectedImages.getInstance().getDataSource();
    initViews();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only mode 0 discards the shared selection; the other modes leave it in place.
    if (sourceType == 0) {
      SelectedImages.getInstance().release();
    }
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back is routed through handleBack so that it closes the album panel first, and the event
      // is consumed.
      handleBack();
      return true;
    }
    // Returning false lets the system handle keys other than back.
    return false;
  }


  @Override
  protected void onPause() {
    super.onPause();
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Mode 1 hides the bottom area. Other modes refresh their views from the singleton, whose
    // contents may have changed while this screen was in the background.
    if (sourceType == 1) {
      findViewById(R.id.bottom_area).setVisibility(View.GONE);
    } else {
      if (gridAdapter != null) {
        gridAdapter.notifyDataSetChanged();
      }
      if (selectedAdapter != null) {
        selectedAdapter.notifyDataSetChanged();
      }
      if (countView != null) {
        countView.setText("" + SelectedImages.getInstance().getCount());
      }
    }
  }


  private void hideAlbumPanel() {
    // The panel is hidden first, then a 300 ms slide up by the grid's height plays on it, and the
    // toggle icon follows the visibility.
    albumPanel.setVisibility(View.GONE);

    Animation slideUp = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
        0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -gridView.getHeight());
    slideUp.setDuration(300);
    albumPanel.startAnimation(slideUp);
    toggleButton.setSelected(albumPanel.getVisibility() == View.VISIBLE);
  }


  private void showAlbumPanel() {
    if (albumPanel == null) {
      // The panel is created on first open; the album list is loaded once here, and
      // AlbumDataCallback delivers it to the adapter.
      albumPanel = findViewById(R.id.video_slide_gallery_album);
      albumPanel.setLayoutManager(new LinearLayoutManager(this));

      AlbumAdapter adapter = new AlbumAdapter();
      if (dataSource != null) {
        dataSource.load(this, new AlbumDataCallback(this, adapter));
      }

      adapter.setListener(this);
      albumPanel.setAdapter(adapter);
    }

    albumPanel.setVisibility(View.VISIBLE);

    // Slides the panel down into place over 300 ms, starting one grid height above it.
    Animation slideDown = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
        0, Animation.ABSOLUTE, -gridView.getHeight(), Animation.ABSOLUTE, 0);
    slideDown.setDuration(300);
    albumPanel.startAnimation(slideDown);
    toggleButton.setSelected(albumPanel.getVisibility() == View.VISIBLE);
  }


  private void setupSelectedView() {
    selectedAdapter = new SelectedImageAdapter();
    selectedAdapter.setListener(this);

    // Uses a one-row horizontal grid so that SpacingDecoration, which only acts on a
    // GridLayoutManager, spaces the thumbnails.
    selectedView.setLayoutManager(
        new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
    selectedView.addItemDecoration(new SpacingDecoration(ScreenUtils.dpToPx(this, 3.0F)));
    selectedView.setAdapter(selectedAdapter);

    // Turns on drag reordering of the strip through ItemTouchCallback.
    itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(this));
    itemTouchHelper.attachToRecyclerView(selectedView);
  }

}
