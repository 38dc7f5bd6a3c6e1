/*
 * Drives a subclass of SingleVideoSelectorActivity through its three ways of choosing a video: a
 * tap in the grid built from the media store, a camera capture and a gallery pick. Before the
 * test, MediaStoreRows adds one video row under external storage. Picker records the Uri handed to
 * each callback so the test can compare it with what was tapped or returned.
 */
package org.ixvoro.sys.sysvideoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import java.io.File;

import org.ixvoro.sys.video.service.MediaStoreRows;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Picking one video: the grid of the media store's videos, the camera capture and the gallery
 * pick, each handing its video to the screen's subclass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleVideoSelectorActivityTest {

    /** A screen built on the picker the way the app's screens are, keeping what it is handed. */
    public static class Picker extends SingleVideoSelectorActivity {
        /**
         * Each field is null until its callback runs: a grid tap sets preview, a camera result
         * sets selected, a gallery result sets picked.
         */
        Uri preview, selected, picked;

        @Override
        public void onPreviewUri(Uri uri) {
            preview = uri;
        }

        @Override
        public void onVideoUriSelected(Uri uri) {
            selected = uri;
        }

        @Override
        public void onVideoUriPicked(Uri uri) {
            picked = uri;
        }

        /**
         * Messages and errors are ignored; the test checks only the Uris.
         */
        @Override
        public void showMessage(String error) {
        }

        @Override
        public void showError(String error) {
        }
    }

    private File clip;

    @Before
    public void setUp() throws Exception {
        // install must come before addVideo, which writes the row the grid later lists.
        MediaStoreRows.install();
        // External storage is reported as mounted, so getExternalStorageDirectory is used both for
        // the clip and for the camera's temporary file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        clip = MediaStoreRows.addVideo(RuntimeEnvironment.getApplication(), movies, "trip.mp4", "21", "Movies",
                4000, 1700000000);
    }

    @Test
    public void gridCameraAndGalleryHandTheVideoOn() {
        // setup() takes the activity through create, start and resume, so the fragment's grid has
        // its adapter filled.
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        GridView grid = picker.fragment.getView().findViewById(R.id.video_sel_gridView);
        // The single added row gives exactly one grid item.
        assertEquals(1, grid.getAdapter().getCount());
        // A null view is enough for performItemClick; position 0 is the added clip, whose file Uri
        // should reach onPreviewUri.
        grid.performItemClick(null, 0, 0);
        assertEquals(Uri.fromFile(clip), picker.preview);

        ShadowActivity shadow = shadowOf(picker);
        picker.cameraButton.performClick();
        // The capture is started for a result; its output extra must be a content Uri from the
        // app's file provider, not a file Uri.
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("beauty.musicvideo.collagemaker.videoshow.fileprovider", output.getAuthority());
        // The result carries an empty Intent, so the selected Uri comes from the fixed temporary
        // recording path and not from the result data.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent());
        File recorded = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/video_tmp.mp4");
        assertEquals(Uri.fromFile(recorded), picker.selected);

        picker.galleryButton.performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        Uri chosen = Uri.parse("content://media/external/video/media/1");
        // The picked Uri is the result's data, passed on unchanged.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals(chosen, picker.picked);
    }
}
