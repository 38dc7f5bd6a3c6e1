/*
 * Writes a 32 by 32 magenta JPEG to the cache directory, installs only the package named by
 * PackageNames.WHATSAPP, and opens ShareActivity_pic on the file path. The three share buttons are
 * then clicked in order. The generic share must go through a chooser, and the app share must name
 * that package and pass the path as its stream. The mail share, with no mail handler present, must
 * start nothing and show a warning toast while the screen stays open.
 */
package org.ixvoro.slideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.ixvoro.sys.apps.PackageNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Share a picture saved by the collage: through the system chooser, WhatsApp and mail.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePictureJobTest {

    @Test
    public void savedPictureGoesToWhatsAppAndMail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "collage.jpg");
        // The bitmap gives the file real JPEG content, written at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = PackageNames.WHATSAPP;
        shadowOf(app.getPackageManager()).installPackage(whatsapp);

        // The path goes in as the uri extra as a plain string, not as a content or file URI.
        Intent intent = new Intent(app, ShareActivity_pic.class).putExtra("uri", picture.getPath());
        ShareActivity_pic share = Robolectric.buildActivity(ShareActivity_pic.class, intent).setup().get();

        share.findViewById(R.id.share_image).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        share.findViewById(R.id.share_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(PackageNames.WHATSAPP, sent.getPackage());
        // The stream is Uri.parse of the bare path, so it has no scheme; the activity is expected
        // to pass it on in that form.
        assertEquals(Uri.parse(picture.getPath()), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.share_email).performClick();
        // no mail app here: the screen says so instead of sending
        assertEquals(null, shadowOf(share).getNextStartedActivity());
        // The toast must match the warning_no_installed string exactly, and the screen must not
        // finish.
        assertEquals(share.getString(R.string.warning_no_installed),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!share.isFinishing());
    }
}
