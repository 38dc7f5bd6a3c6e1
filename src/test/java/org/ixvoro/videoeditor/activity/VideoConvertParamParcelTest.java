package org.ixvoro.videoeditor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.activity.HomeActivity;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.homeflow.NoGifDecoderShadow;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.videoeditor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * On a device the editor's save hands its param to ShareActivity through a marshalled Intent: the
 * param read back from a Parcel must be the one the editor built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGifDecoderShadow.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VideoConvertParamParcelTest {

    private static final int HOME_THEME = 2131296896;

    @Test
    public void themedTimelineParamSurvivesTheParcel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The preview is a GL view; the device reports OpenGL ES 2.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        File dir = new File(app.getExternalFilesDir(null), "picked");
        dir.mkdirs();
        MediaStorage.tempDir = new File(app.getCacheDir(), "Temp").getPath();
        new File(MediaStorage.tempDir).mkdirs();
        MediaStorage.dcimDir = new File(app.getExternalFilesDir(null), "out").getPath();

        File photo = new File(dir, "p.jpg");
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ImageMediaItem image = new ImageMediaItem();
        image.setMediaId("11");
        image.setDisplayName(photo.getPath());
        File clipFile = new File(dir, "c.mp4");
        new FileOutputStream(clipFile).close();
        VideoMediaItem clip = new VideoMediaItem();
        clip.setMediaId("12");
        clip.setDisplayName(clipFile.getPath());
        clip.setDuration(3000);
        List<MediaItemRes> picked = new ArrayList<MediaItemRes>();
        picked.add(image);
        picked.add(clip);

        // Home's Theme button, the picker's confirm, the first theme, then save at 480.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(HOME_THEME).performClick();
        TemplateMultiVideoSelectorActivity picker = Robolectric.buildActivity(TemplateMultiVideoSelectorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        picker.onConfirmItems(new ArrayList<android.net.Uri>(), picked);
        idle(50);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        idle(50);
        editor.themeView.notifyItemSelected(0);
        idle(100);
        editor.findViewById(R.id.editor_save).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        sizes.findViewById(app.getResources().getIdentifier("option_480", "id", app.getPackageName())).performClick();
        sizes.findViewById(app.getResources().getIdentifier("confirm", "id", app.getPackageName())).performClick();
        idle(100);
        Intent share = shadowOf(editor).getNextStartedActivity();
        VideoConvertParam param = share.getExtras().getParcelable("param");

        Parcel parcel = Parcel.obtain();
        param.writeToParcel(parcel, 0);
        byte[] sent = parcel.marshall();
        parcel.setDataPosition(0);
        VideoConvertParam back = VideoConvertParam.CREATOR.createFromParcel(parcel);
        assertEquals("the whole param is read", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();

        assertEquals(3, back.procMode);
        assertEquals(480, back.outputWidth);
        assertEquals(param.outputFileName, back.outputFileName);
        assertEquals(param.durationMSecs, back.durationMSecs);
        assertEquals(param.audioPath, back.audioPath);
        assertEquals(2, back.mInputResAar.size());
        assertEquals(photo.getPath(), back.mInputResAar.get(0).getImagePath());
        assertEquals("trans_fence", back.mInputResAar.get(0).getTransition().getTitle());
        assertEquals(clipFile.getPath(), back.mInputResAar.get(1).fileName);
        assertEquals(3000, back.mInputResAar.get(1).endTime);
        // Written again, the param read back gives the same bytes.
        Parcel again = Parcel.obtain();
        back.writeToParcel(again, 0);
        assertArrayEquals(sent, again.marshall());
        again.recycle();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
